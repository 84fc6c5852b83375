/*
 * Sends report lines, each a JSON object followed by a newline, over TCP to port 9191 on the
 * loopback address, with work done on a pool of ten threads. Connect, send and broken-socket
 * handling all hold the client's monitor, so they never overlap. A failed or unconnected send
 * stores the message in a bounded queue, closes the socket and reconnects; a successful connect
 * requeues the buffered messages for sending. A failed connect is retried every ten seconds, up to
 * three retries after the first attempt.
 */
package com.qualefen.coreservice.client.upload.bi;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class BiSocketClient {
    private static final String TAG = "BiSocketClient";
    /**
     * Ten threads: one of them is held by the blocking read in checkConnectStatus for as long as a
     * connection lives.
     */
    private static final int CORE_POOL_SIZE = 10;
    /** server port */
    private static final int PORT = 9191;
    /**
     * retry interval seconds
     */
    private static final int DELAY_SECONEDS = 10;
    /**
     * a count of retry
     */
    private static final int MAX_RETRY = 3;
    /**
     * max size of buffer msg
     */
    private static final int MAX_BUF_SIZE = 20;
    /**
     * Read and written only while holding the client's monitor; it says whether bufferedWriter may
     * be written to.
     */
    private boolean isConnecting = false;
    /** thread pool*/
    private ExecutorService executorService;
    private ScheduledExecutorService timerExecutor;
    /**
     * Handle to the pending retry, so a successful connect or a detected disconnect can cancel it.
     */
    private ScheduledFuture timerFuture;
    private Socket socket;
    private OutputStream outputStream;
    private BufferedWriter bufferedWriter;
    /**
     * Atomic because it is changed on the timer thread and reset on pool threads.
     */
    private AtomicInteger retryCount;
    /**
     * Holds up to 20 messages that could not be sent; the oldest is dropped when a new one arrives
     * at the limit.
     */
    private LimitQueue<String> bufferMsg;
    public BiSocketClient() {
        // Numbers the pool threads 1, 2, 3 and so on in their names.
        AtomicInteger threadNum = new AtomicInteger(0);
        executorService = Executors.newFixedThreadPool(CORE_POOL_SIZE, new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "BiSocketClient Thread" + "-" + threadNum.incrementAndGet());
            }
        });
        timerExecutor = Executors.newSingleThreadScheduledExecutor((new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "BiSocketClient Timer");
            }
        }));
        retryCount = new AtomicInteger(0);
        bufferMsg = new LimitQueue<>(MAX_BUF_SIZE);
    }

    public void connectServer() {
        Log.i(TAG, "connectServer");
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (BiSocketClient.this) {
                    // A connect queued while already connected, for example by several failed
                    // sends, ends here and only clears any pending retry.
                    if (isConnecting) {
                        resetRetryConnect();
                        return;
                    }
                    try {
                        // getByName(null) yields the loopback address, so the server is expected
                        // on this same device.
                        InetAddress addr = InetAddress.getByName(null);
                        socket = new Socket(addr, PORT);
                        // The Socket constructor connects or throws, so a socket that reaches this
                        // check is normally already connected.
                        if (socket.isConnected()) {
                            Log.i(TAG, "socket connectServer success!");
                            isConnecting = true;
                            outputStream = socket.getOutputStream();
                            bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
                            resetRetryConnect();
                            // Starts the watcher before flushing the buffer, so a server that
                            // closes the connection is noticed.
                            checkConnectStatus(socket);
                            // Runs under the monitor, so the queued sends start only after this
                            // connect releases it, in buffer order on whichever pool threads pick
                            // them up.
                            sendBufferMsg();
                        }
                    } catch (IOException e) {
                        Log.i(TAG, "socket connectServer failed:" + e.toString());
                        retryConnectServer();
                    }
                }
            }
        });

    }

    public void biReport(String table, String msg) {
        // TextUtils.isEmpty also treats null as empty, so reports missing a table name or data are
        // dropped.
        if (TextUtils.isEmpty(table) || TextUtils.isEmpty(msg)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("tableName", table);
            json.put("data", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendSocketMsg(json.toString());

    }

    private void retryConnectServer() {
        // Trace: the first attempt fails with count 0, and retries then run at counts 1, 2 and 3.
        // When the third retry fails, count 3 reaches MAX_RETRY, so the counter resets to 0 and
        // retrying stops until something calls connectServer again.
        if (retryCount.get() >= MAX_RETRY) {
            resetRetryConnect();
            Log.i(TAG, "stop retry connectServer");
            return;
        }
        // The counter is raised when the delayed task runs, not when it is scheduled.
        timerFuture = timerExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                retryCount.incrementAndGet();
                Log.i(TAG, "retry connectServer-" + retryCount.get());
                connectServer();
            }
        }, DELAY_SECONEDS, TimeUnit.SECONDS);
    }

    /**
     * cancel(true) drops a retry that has not started yet, and zeroing the counter gives the next
     * failure a full set of retries.
     */
    private void resetRetryConnect() {
        if (timerFuture != null) {
            timerFuture.cancel(true);
        }
        retryCount.set(0);
    }

    private void sendSocketMsg(final String msg) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (BiSocketClient.this) {
                    // The writer is checked as well as the flag, so a send that arrives before the
                    // first connect goes to the buffer.
                    if (isConnecting && bufferedWriter != null) {
                        try {
                            bufferedWriter.write(msg);
                            bufferedWriter.newLine();
                            bufferedWriter.flush();
                            Log.i(TAG, "send bi socket msg：" + msg);
                        } catch (IOException e) {
                            Log.i(TAG, "sendSocketMsg failed:" + e.toString());
                            handleSocketBroken(msg);
                        }
                    } else {
                        // Not connected: the message is buffered and a reconnect is requested, so
                        // each message sent while offline queues one more connect task.
                        handleSocketBroken(msg);
                    }
                }
            }
        });

    }

    /**
     * Blocks on a pool thread reading from the server; this is the only way the client learns that
     * the server closed the connection.
     */
    private void checkConnectStatus(final Socket socket) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = socket.getInputStream();
                    // read returns -1 at end of stream, meaning the server closed its side; the
                    // next send then fails the isConnecting check and is buffered.
                    if (in.read() == -1) {
                        Log.i(TAG, "the socket connection is interrupted!");
                        synchronized (BiSocketClient.this) {
                            isConnecting = false;
                            resetRetryConnect();
                        }
                    }
                } catch (IOException e) {
                    // An IOException here also occurs when handleSocketBroken closes the socket
                    // under this blocked read; it is only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Always called with the monitor held, from sendSocketMsg.
     */
    private void handleSocketBroken(String msg) {
        Log.i(TAG, "handleSocketBroken");
        isConnecting = false;
        // offer on LimitQueue evicts the oldest entry first when 20 are already stored.
        bufferMsg.offer(msg);
        closeResource(bufferedWriter);
        closeResource(outputStream);
        closeResource(socket);
        // Reconnects right away, without the ten-second delay that a failed connect uses.
        connectServer();
    }

    private void sendBufferMsg() {
        for (String msg : bufferMsg) {
            sendSocketMsg(msg);
        }
        // Clearing right after queuing is fine because each queued task holds its own message;
        // sends that fail are put back into the buffer by handleSocketBroken.
        bufferMsg.clear();
    }

    private void closeResource(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Only offer enforces the limit, and bufferMsg is filled only through offer.
     */
    private class LimitQueue<E> extends LinkedList<E>{
        private int limit;

        public LimitQueue(int limit){
            this.limit = limit;
        }

        @Override
        public boolean offer(E o) {
            // Example with limit 20: when a 21st message arrives, poll removes the head, the
            // oldest message, before the new one is appended at the tail.
            if(size() >= limit){
                poll();
            }
            return super.offer(o);
        }
    }
}
