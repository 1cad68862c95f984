package com.mirelin.sdk.script;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.cynovia.lib.ShellRunner;
import com.mirelin.sdk.R;
import com.mirelin.sdk.SdkSettings;
import com.mirelin.sdk.core.request.BaseRequest;
import com.mirelin.sdk.core.request.CmpColorExRequest;
import com.mirelin.sdk.core.request.CmpColorRequest;
import com.mirelin.sdk.core.request.ColorModeRequest;
import com.mirelin.sdk.core.request.FindModuleRequest;
import com.mirelin.sdk.core.request.FindMultiColorRequest;
import com.mirelin.sdk.core.request.FindPicRequest;
import com.mirelin.sdk.core.request.FindStrRequest;
import com.mirelin.sdk.core.request.GetColorNumRequest;
import com.mirelin.sdk.core.request.GetPixelColorRequest;
import com.mirelin.sdk.core.request.OffsetIntervalRequest;
import com.mirelin.sdk.core.request.SetDictRequest;
import com.mirelin.sdk.core.request.TouchRequest;
import com.mirelin.sdk.core.response.BooleanResponse;
import com.mirelin.sdk.core.response.IntegerResponse;
import com.mirelin.sdk.core.response.PointResponse;
import com.mirelin.sdk.core.response.StringResponse;
import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.util.ProcessUtil;
import com.mirelin.sdk.view.ToastView;

import org.apache.commons.io.IOUtils;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class EngineClient extends Thread {

    private SocketChannel channel;
    private Selector selector;
    private volatile boolean interrupted = false;
    private volatile boolean running = false;
    protected Context context;
    protected ScriptListener listener;

    private ToastView toastView;

    public interface ScriptListener {
        void onScriptLog(String tag, String message);
        void onScriptEnd();
    }

    protected abstract String getTag();

    public EngineClient(Context ctx, ScriptListener l) {
        context = ctx;
        listener = l;
    }

    /**
     * The flag is kept separately because sleep() clears the thread's own interrupt status when it
     * throws. isInterrupted() reports this flag, so it stays true after delay() swallows the
     * exception.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        interrupted = true;
    }

    @Override
    public boolean isInterrupted() {
        return interrupted;
    }

    public void setRunning(boolean v) {
        running = v;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Shows the start toast and waits 2.5 s before connecting. If connect fails, the script is
     * stopped, which also notifies the listener.
     */
    protected boolean startScript() {
        showResourceToast(R.string.script_start);
        delay(2500);
        if (!connect()) {
            showResourceToast(R.string.script_start_failed);
            stopScript();
            return false;
        }
        return true;
    }

    protected void stopScript() {
        // The flag is raised first so the script loop sees it. The listener then hears of the end
        // before the sockets are closed.
        interrupt();
        showResourceToast(R.string.script_end);
        if (listener != null) {
            listener.onScriptEnd();
        }
        try {
            if (selector != null) {
                selector.close();
                selector = null;
            }
            if (channel != null) {
                channel.close();
                channel = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * InterruptedException is swallowed, so callers must check isInterrupted() to notice a stop.
     */
    public void delay(int delay) {
        try {
            sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes up to 10 attempts 500 ms apart, about 5 s of waiting in the worst case. On giving up,
     * it closes and nulls the partial channel and selector so the next call starts fresh. An
     * existing channel returns true without being checked.
     */
    protected boolean connect() {
        if (channel == null) {
            int count = 0;
            while (count < 10) {
                try {
                    channel = SocketChannel.open();
                    selector = Selector.open();
                    channel.configureBlocking(false);
                    channel.register(selector, SelectionKey.OP_CONNECT);
                    channel.connect(new InetSocketAddress("127.0.0.1", SdkSettings.getPort()));
                    selector.select();
                    channel.finishConnect();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    IOUtils.closeQuietly(selector);
                    IOUtils.closeQuietly(channel);
                    ++count;
                    delay(500);
                }
            }
            try {
                if (selector != null) {
                    selector.close();
                    selector = null;
                }
                if (channel != null) {
                    channel.close();
                    channel = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;
        }

        return true;
    }

    /**
     * Returns "" when there is no channel, on end of stream, after 5000 ms without the terminator,
     * or on an I/O error. Every caller treats "" as "no answer" and falls back to a default.
     */
    protected String sendRequest(Object object) {
        String result = "";
        String message = JsonUtil.toJson(object);

        if (channel != null) {
            try {
                ByteBuffer requestBuffer = ByteBuffer.wrap((message + "--end--").getBytes());
                while (requestBuffer.hasRemaining()) {
                    channel.write(requestBuffer);
                }
                long timerStart = System.currentTimeMillis();
                channel.register(selector, SelectionKey.OP_READ);
                selector.select(5000);
                StringBuilder buffer = new StringBuilder();
                ByteBuffer bb = ByteBuffer.allocate(1024);
                while (true) {
                    int read = channel.read(bb);
                    if (read > 0) {
                        buffer.append(new String(bb.array(), 0, read, "UTF-8"));
                        if (buffer.indexOf("--end--") >= 0) {
                            result = buffer.substring(0, buffer.indexOf("--end--"));
                            break;
                        }
                    } else if (read == -1) {
                        break;
                    }
                    // The channel is non-blocking, so the loop polls. The timeout is checked on
                    // every pass, including ones that read nothing.
                    if (System.currentTimeMillis() - timerStart >= 5000) {
                        break;
                    }
                    // Rewinding to 0 makes the next read land at the start of the array, which
                    // keeps the decode range 0..read correct.
                    bb.position(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Any text that is not an integer after trimming yields 0.
     */
    public int parseIntSafe(String inText) {
        int result = 0;
        try {
            result = Integer.parseInt(inText.trim());
        } catch (NumberFormatException e) {
            // skip
        }
        return result;
    }

    /**
     * The caller keeps ownership of inputStream; only the output file is closed here, and always.
     * It returns true only when the copy finished without an I/O error.
     */
    public boolean copyStreamToFile(InputStream inputStream, String outPath) {
        try {
            byte[] buffer = new byte[1024];
            FileOutputStream out = new FileOutputStream(outPath);
            try {
                while (true) {
                    int c = inputStream.read(buffer);
                    if (c <= 0) {
                        break;
                    }
                    out.write(buffer, 0, c);
                }
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getTopActivity() {
        List<String> input = ShellRunner.run("dumpsys activity top | grep 'ACTIVITY'");
        String result = "";
        for (int i = 0; i < input.size(); i++) {
            // Captures up to the first '/', so the package part of the component name is kept. The
            // last matching line wins. With no match the result is "".
            Matcher matcher = Pattern.compile("ACTIVITY ([^/]+)").matcher(input.get(i));
            if (matcher.find()) {
                result = matcher.group(1);
            }
        }
        return result;
    }

    public void launchApp(String appPackage) {
        try {
            // getLaunchIntentForPackage returns null for packages without a launcher entry. The
            // NullPointerException catch keeps that from propagating.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackage);
            context.startActivity(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void forceStopApp(String appPackage) {
        // quoted so the package name cannot inject further shell commands
        ShellRunner.run("am force-stop '" + String.valueOf(appPackage).replace("'", "'\\''") + "'");
    }

    private void showResourceToast(int id) {
        // Toasts must be built on the main looper, while this client runs on its own thread.
        new Handler(Looper.getMainLooper()).post(() -> EngineClient.this.makeResourceToast(id));
    }

    private void makeResourceToast(int id) {
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        new Handler(Looper.getMainLooper()).post(() -> EngineClient.this.makeToast(text));
    }

    private void makeToast(String text) {
        // toastView is only touched on the main thread via the posted runnables, so creating it
        // lazily there needs no locking.
        if (toastView == null) {
            toastView = new ToastView(context);
        }
        toastView.show(text, 2000);
    }

    public void showTextAt(String text, int x, int y) {
        new Handler(Looper.getMainLooper()).post(() -> EngineClient.this.makeTextAt(text, x, y));
    }

    private void makeTextAt(String text, int x, int y) {
        if (toastView == null) {
            toastView = new ToastView(context);
        }
        toastView.showAt(text, 2000, x, y);
    }
    public void showTagged(String tag, String text) {
        showToast("[" + tag + "]" + text);
    }

    public void showTaggedAt(String tag, String text, int x, int y) {
        showTextAt("[" + tag + "]" + text, x, y);
    }

    public void showResourceTagged(int resTag, int resId) {
        showTagged(context.getString(resTag), context.getString(resId));
    }

    public void showResourceTaggedAt(int resTag, int resId, int x, int y) {
        showTaggedAt(context.getString(resTag), context.getString(resId), x, y);
    }

    /**
     * Requires a non-null listener.
     */
    public void notifyStatus(String text) {
        listener.onScriptLog(getTag(), text);
    }

    public long unixTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public long getDayStartSeconds() {
        // Gives midnight of the current day in GMT+8, as epoch seconds. Example: any moment
        // between 00:00 and 23:59 GMT+8 maps to that day's 00:00 GMT+8, which is 16:00 UTC of the
        // previous day.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * Maps portrait-based coordinates onto the current display rotation. Example: a reported size
     * of 1080x1920 at ROTATION_90 turns (100, 200) into (200, 1920 - 1 - 100) = (200, 1819).
     * ROTATION_0 returns the input unchanged.
     */
    private Point rotateCoordinates(int x, int y) {
        int outX = x, outY = y;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        Point screenSize = new Point();
        wm.getDefaultDisplay().getSize(screenSize);
        switch (rotation) {
            case Surface.ROTATION_90:
                outX = y;
                outY = screenSize.y - 1 - x;
                break;
            case Surface.ROTATION_180:
                outX = screenSize.x - 1 - x;
                outY = screenSize.y - 1 - y;
                break;
            case Surface.ROTATION_270:
                outX = screenSize.x - 1 - y;
                outY = x;
                break;
        }
        return new Point(outX, outY);
    }

    public void tap(int x, int y) {
        // A tap is a 50 ms press.
        tapWithDuration(x, y, 50);
    }

    public void tapWithDuration(int x, int y, int duration) {
        // Only touch requests are rotated; colour and search requests send raw coordinates.
        Point adjustP = rotateCoordinates(x, y);
        sendRequest(new TouchRequest(101, adjustP.x, adjustP.y, 0, duration));
    }

    public void touchMove(int x, int y) {
        touchMoveTo(x, y, 0);
    }

    public void touchMoveTo(int x, int y, int duration) {
        Point adjustP = rotateCoordinates(x, y);
        sendRequest(new TouchRequest(103, adjustP.x, adjustP.y, duration));
    }

    public void touchUp(int x, int y) {
        touchUpAt(x, y, 0);
    }

    public void touchUpAt(int x, int y, int duration) {
        Point adjustP = rotateCoordinates(x, y);
        sendRequest(new TouchRequest(105, adjustP.x, adjustP.y, duration));
    }

    public void resetTouch() {
        setTouchMode(0);
    }

    public void setTouchMode(int mode) {
        sendRequest(new TouchRequest(104, mode));
    }

    public void setColorMode(int mode) {
        sendRequest(new ColorModeRequest(12, mode));
    }

    public void setOffsetInterval(int v) {
        sendRequest(new OffsetIntervalRequest(13, v));
    }

    public void captureScreen(String path) {
        // single quotes in the path are escaped so it stays one shell argument
        ShellRunner.run("screencap -p '" + String.valueOf(path).replace("'", "'\\''") + "'");
    }

    public void sendCommandA() {
        sendRequest(new BaseRequest(1));
    }

    public void sendCommandB() {
        sendRequest(new BaseRequest(2));
    }

    public String getPixelColorHex(int x, int y) {
        String resultStr = sendRequest(new GetPixelColorRequest(15, x, y));
        // An empty reply yields "000000", the same string a black pixel returns.
        if (!resultStr.isEmpty()) {
            return JsonUtil.fromJson(resultStr, StringResponse.class).getResult();
        }
        return "000000";
    }

    public boolean compareColor(int x, int y, String colorHex, float errorRate) {
        String resultStr = sendRequest(new CmpColorRequest(3, x, y, colorHex, errorRate));
        if (!resultStr.isEmpty()) {
            return JsonUtil.fromJson(resultStr, BooleanResponse.class).getResult();
        }
        return false;
    }

    public boolean compareColorEx(String multiColorStr, float errorRate) {
        String resultStr = sendRequest(new CmpColorExRequest(4, multiColorStr, errorRate));
        if (!resultStr.isEmpty()) {
            return JsonUtil.fromJson(resultStr, BooleanResponse.class).getResult();
        }
        return false;
    }

    public Point findMultiColor(int startX, int startY, int endX, int endY,
                                String firstColorHex,
                                String multiColorStr,
                                float errorRate) {
        // Uses direction 0.
        return findMultiColorEx(startX, startY, endX, endY, firstColorHex, multiColorStr, 0, errorRate);
    }

    public Point findMultiColorEx(int startX, int startY, int endX, int endY,
                                String firstColorHex,
                                String multiColorStr,
                                int dir,
                                float errorRate) {
        String resultStr = sendRequest(new FindMultiColorRequest(6, startX, startY, endX, endY,
                firstColorHex, multiColorStr, dir, errorRate));
        if (!resultStr.isEmpty()) {
            return JsonUtil.fromJson(resultStr, PointResponse.class).getPoint();
        }
        return null;
    }

    public int getColorNum(int startX, int startY, int endX, int endY,
                           String colorHex,
                           float errorRate) {
        String resultStr = sendRequest(new GetColorNumRequest(5, startX, startY, endX, endY, colorHex, errorRate));
        if (!resultStr.isEmpty()) {
            return JsonUtil.fromJson(resultStr, IntegerResponse.class).getResult();
        }
        return 0;
    }

    public Point findPicPoint(int startX, int startY, int endX, int endY,
                              String fileName,
                              String deltaColor,
                              float errorRate) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            // Base64.DEFAULT inserts line breaks into the encoded image. Returns null if the asset
            // cannot be opened or the engine gives no reply.
            String b64Data = Base64.encodeToString(IOUtils.toByteArray(inputStream), Base64.DEFAULT);
            String resultStr = sendRequest(new FindPicRequest(11, startX, startY, endX, endY, b64Data, deltaColor, errorRate));
            if (!resultStr.isEmpty()) {
                return JsonUtil.fromJson(resultStr, PointResponse.class).getPoint();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setDictFromResource(int dictIndex, int rawFontRes) {
        // readRawResource returns "" on failure, and that empty string is still sent as the
        // dictionary.
        setDict(dictIndex, readRawResource(rawFontRes));
    }

    public void setDict(int dictIndex, String strFont) {
        sendRequest(new SetDictRequest(10, dictIndex, strFont));
    }

    public boolean findStr(int startX, int startY, int endX, int endY,
                           String textColor,
                           String textBackgroundColor,
                           float errorRate, int dictIndex) {
        String resultStr = sendRequest(new FindStrRequest(8, startX, startY, endX, endY, textColor, textBackgroundColor, errorRate, dictIndex));
        if (!resultStr.isEmpty()) {
            return JsonUtil.fromJson(resultStr, BooleanResponse.class).getResult();
        }
        return false;
    }

    // Reads a raw resource as text, lines joined with "\n"
    private String readRawResource(int resId) {
        String result = "";
        try (InputStream is = context.getResources().openRawResource(resId)){
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();

            // readLine strips "\n" and "\r\n" alike, and no newline follows the last line.
            // Example: "a\r\nb\n" becomes "a\nb".
            String line = reader.readLine();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
                if (line != null) {
                    sb.append("\n");
                }
            }
            reader.close();
            is.close();

            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getProcessPid(String processName) {
        return ProcessUtil.getProcessPid(processName);
    }

    public boolean findModule(int flags, String moduleName) {
        String resultStr = sendRequest(new FindModuleRequest(202, flags, moduleName));
        if (!resultStr.isEmpty()) {
            return JsonUtil.fromJson(resultStr, BooleanResponse.class).getResult();
        }
        return false;
    }
}
