package com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https;

/**
 * Chained HTTP client used by the screens: url(...), optionally multiPart(), params(...), then
 * get or post with a Listener. Listeners are called on the main thread.
 */
public interface HttpUtils {

    Request url(String url);

    interface Request {
        /**
         * post sends a multipart body instead of a form body.
         */
        Request multiPart();

        /**
         * Names and values alternating; a File value is sent as a file part.
         */
        Request params(Object... params);

        void get(Listener listener);

        void post(Listener listener);
    }

    interface Task {
        /**
         * The answer's body.
         */
        String result();
    }

    interface Listener {
        void onSucceed(Task task);

        void onFailed(Task task, HttpException e);
    }

    class HttpException extends Exception {
        public HttpException(Exception cause) {
            super(cause.getMessage(), cause);
        }
    }
}
