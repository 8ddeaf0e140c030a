// Does the host's part: creates MirthSQS, calls Main with the text given and prints what it returns.
public class Send {
    public static void main(String[] args) {
        System.out.println(new com.aws.sqs.MirthSQS().Main(args.length > 0 ? args[0] : ""));
    }
}
