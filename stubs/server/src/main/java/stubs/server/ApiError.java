package stubs.server;

/**
 * Part of the stand-in for the program's backend: an error reply, sent with the body shape that
 * model/ServerError reads: {"error":{"code","message","status"}}.
 */
final class ApiError extends RuntimeException {
    final int status;
    final String code;

    ApiError(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }
}
