package com.welletra.bot.inventory;

import com.mirelin.sdk.util.JsonUtil;
import com.welletra.bot.StringCipher;
import com.welletra.bot.flags.BotFlags;
import com.welletra.bot.plugin.request.BaseRequest;

import org.apache.commons.io.FileUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class SocketClient {
    private static void writeLog(BaseRequest request) {
        try {
            File outFile = new File(StringCipher.decrypt(""));
            String content = request.getTimestamp() + StringCipher.decrypt("") + request.getCmd();
            FileUtils.write(outFile, content, StringCipher.decrypt(""));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static String sendRequest(int port, Object request) {
        String reqMsg = JsonUtil.toJson(request);
        String response = "";

        if (BotFlags.enabled) {
            writeLog((BaseRequest)request);
        }

        try (Socket socket = new Socket(StringCipher.decrypt(""), port)) {
            BufferedWriter out = new BufferedWriter((new OutputStreamWriter(socket.getOutputStream())));
            InputStream in = socket.getInputStream();

            out.write(reqMsg + StringCipher.decrypt(""));
            out.flush();

            byte[] buffer = new byte[16 * 1024];
            long start;
            int read;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            start = System.currentTimeMillis();
            while (!Thread.currentThread().isInterrupted()) {
                if (System.currentTimeMillis() - start > 1000) break;

                if (in.available() > 0) {
                    read = in.read(buffer);
                    if (read < 0) break;

                    baos.write(buffer, 0, read);
                    response = baos.toString(StringCipher.decrypt(""));
                    if (response.contains(StringCipher.decrypt(""))) {
                        response = response.substring(0, response.indexOf(StringCipher.decrypt("")));
                        break;
                    }
                }
            }

            baos.close();
            in.close();
            out.close();
            socket.close();

            return response;
        } catch (IOException ex) {
            ex.printStackTrace();
            return response;
        }
    }
}
