/*
 * Tests MirthSQS against a local ElasticMQ server: the server and one shared client start once per
 * class, each test gets the "sample-inbound" queue URL, calls Main, then reads the queue to check
 * the body and the returned text.
 */
package com.aws.sqs;

import static org.junit.Assert.*;

import org.elasticmq.rest.sqs.SQSRestServer;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;
import org.junit.*;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.sqs.SqsClient;
import software.amazon.awssdk.services.sqs.model.Message;
import software.amazon.awssdk.services.sqs.model.SqsException;

public class MirthSQSTest {
    static SQSRestServer server;
    static SqsClient sqs;
    String url;

    @BeforeClass
    public static void start() {
        server = SQSRestServerBuilder.withPort(9324).withInterface("localhost").start();
        server.waitUntilStarted();
        sqs = SqsClient.builder().region(Region.US_EAST_1).build();
    }

    @AfterClass
    public static void stop() {
        sqs.close();
        server.stopAndWait();
    }

    @Before
    public void createQueue() {
        url = sqs.createQueue(b -> b.queueName("sample-inbound")).queueUrl();
    }

    Message received() {
        // Waits up to one second; get(0) throws if no message arrived, which fails the test.
        return sqs.receiveMessage(b -> b.queueUrl(url).waitTimeSeconds(1)).messages().get(0);
    }

    @Test
    public void sendsText() {
        String result = new MirthSQS().Main("hello");
        Message m = received();
        assertEquals("hello", m.body());
        assertEquals("Sent OK\nMessageId:" + m.messageId(), result);
    }

    @Test
    public void greetingTooLargeAndSqsError() {
        new MirthSQS().Main("");
        assertEquals("Hello from EC2 + Maven", received().body());
        // Each "€" is three UTF-8 bytes, so 100,000 of them make 300,000 bytes, above the
        // 262,144-byte SQS message limit.
        assertThrows(IllegalArgumentException.class, () -> new MirthSQS().Main("€".repeat(100_000)));
        // The queue is deleted last so the next send fails with an SqsException; the next test's
        // setup creates it again.
        sqs.deleteQueue(b -> b.queueUrl(url));
        assertThrows(SqsException.class, () -> new MirthSQS().Main("x"));
    }
}
