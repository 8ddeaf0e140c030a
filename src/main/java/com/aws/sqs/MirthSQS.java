/*
 * Sends one text message to an Amazon SQS queue in us-east-1 and returns a short status string.
 * The queue URL comes from the SQS_QUEUE_URL environment variable or a built-in default. The size
 * check runs before any client is built, and try-with-resources closes the client on both success
 * and failure.
 */
package com.aws.sqs;

import java.nio.charset.StandardCharsets;

import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.sqs.SqsClient;
import software.amazon.awssdk.services.sqs.model.SendMessageRequest;
import software.amazon.awssdk.services.sqs.model.SendMessageResponse;
import software.amazon.awssdk.services.sqs.model.SqsException;

public class MirthSQS {
    public String Main(String text) {
        String response = "";
        
        // ---- Config ----
        // Default queue URL, overridden by env var SQS_QUEUE_URL when set.
        final String DEFAULT_QUEUE_URL =  "https://sqs.us-east-1.amazonaws.com/123456789012/sample-inbound";

        final String queueUrl = System.getenv().getOrDefault("SQS_QUEUE_URL", DEFAULT_QUEUE_URL);
        // A null text throws NullPointerException here; an empty one is replaced by the fixed
        // greeting.
        final String body = (text.length() > 0) ? text : "Hello from EC2 + Maven";

        // Guardrail: SQS max is 256 KB total for message body (measured in bytes)
        int bytes = body.getBytes(StandardCharsets.UTF_8).length;
        // The limit 262,144 is 256 × 1024 and is compared against the UTF-8 byte count, so 100,000
        // three-byte characters (300,000 bytes) are rejected.
        if (bytes > 262_144) {
            throw new IllegalArgumentException("Message too large for SQS (256KB max). Size=" + bytes + " bytes");
        }

        // ---- Send ----
        try (SqsClient sqs = SqsClient.builder()
                .region(Region.US_EAST_1)
                .build()) {

            SendMessageRequest req = SendMessageRequest.builder()
                    .queueUrl(queueUrl)
                    .messageBody(body)
                    .build();

            SendMessageResponse resp = sqs.sendMessage(req);

            System.out.println("Sent OK");
            System.out.println("MessageId: " + resp.messageId());
            // Builds the return value as "Sent OK", a newline, then "MessageId:" followed directly
            // by the ID.
            response = response + "Sent OK\nMessageId:" +  resp.messageId();    
        } catch (SqsException e) {
            System.err.println("SQS error: " + e.awsErrorDetails().errorMessage());
            System.err.println("Status code: " + e.statusCode());
            response = response + "SQS error: " + e.awsErrorDetails().errorMessage() + "\nStatus code: " + e.statusCode();  
            // Rethrows after logging, so on failure the caller gets the exception rather than a
            // returned string.
            throw e;     
        }
        return response;
    }
}
