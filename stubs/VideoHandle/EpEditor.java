// Stand-in for the mobile ffmpeg library (the library is not served here): the called members only.
// It runs the machine's ffmpeg (Debian's package) on the same arguments, off the calling thread.
package VideoHandle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EpEditor {

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.?\\d*)");

    /**
     * cmd: ffmpeg's arguments separated by spaces. duration: the output's length in microseconds,
     * for progress; 0 reports none until the end.
     */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        new Thread(() -> {
            List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
            args.addAll(Arrays.asList(cmd.trim().split("\\s+")));
            try {
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    Matcher m = TIME.matcher(line);
                    if (duration > 0 && m.find()) {
                        double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
                        listener.onProgress((float) Math.min(1, seconds * 1000000 / duration));
                    }
                }
                if (process.waitFor() == 0) {
                    listener.onProgress(1);
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (Exception e) {
                listener.onFailure();
            }
        }, "EpEditor").start();
    }
}
