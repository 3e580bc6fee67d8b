/*
 * Blocking TCP client: connect opens a socket and caches its streams, write sends and flushes a
 * buffer, read pulls bytes, and close tears everything down. connect, close and write share the
 * object lock, but read does not, so a read blocked on the socket never holds the lock the other
 * calls need. Failures are logged and reported through return values instead of being thrown.
 */
package app.rtc.net;

import app.crashlog.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class TcpClient {

    private Socket socket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private boolean connected = false;

    /**
     * Any earlier connection is closed first, so calling connect again replaces it; the Socket
     * constructor blocks until the connection succeeds or throws, and on IOException this returns
     * false with connected left false.
     */
    synchronized boolean connect(String host, int port) {
        close();
        try {
            DebugLog.error("TcpClient Init start ip = " + host);
            socket = new Socket(host, port);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            connected = true;
            DebugLog.error("TcpClient Init stop");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.error("TcpClient Init error = " + e.toString());
        }
        return false;
    }

    synchronized void close() {
        // The connected guard makes repeated close calls do nothing, and clearing it first makes
        // write and read refuse the streams even if a close below throws.
        if (connected) {
            connected = false;
            try {
                DebugLog.error("TcpClient Free start");
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
                DebugLog.error("TcpClient Free stop");
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.error("TcpClient Free error = " + e.toString());
            }
        }
    }

    /**
     * Sends the first length bytes of b and flushes at once; length must lie within b, since an
     * IndexOutOfBoundsException is not caught here.
     */
    synchronized boolean write(byte[] b, int length) {
        if (outputStream != null && connected) {
            try {
                outputStream.write(b, 0, length);
                outputStream.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.error("TcpClient Send error = " + e.toString());
            }
        }
        return false;
    }

    // Returns the number of bytes read, or -100 when not connected or on error.
    int read(byte[] b, int length) {
        if (inputStream != null && connected) {
            try {
                // A -1 here means the peer closed the stream, distinct from -100, and fewer than
                // length bytes may come back; if another thread closes the socket meanwhile, the
                // blocked read throws and this returns -100.
                return inputStream.read(b, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.error("TcpClient Recv error = " + e.toString());
            }
        }
        return -100;
    }
}
