// Stand-in for RongCloud IM's RongIMClient: the connection's listener, callback and error types.
package io.rong.imlib;

public class RongIMClient {
    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /** The stand-in has no server, so no connection fails with an error code. */
    public enum ErrorCode {
    }
}
