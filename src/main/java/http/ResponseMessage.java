package http;

/**
 * A server's reply, kept with a failed request.
 */
public class ResponseMessage {
}
