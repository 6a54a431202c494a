// The example host: it plays the host program's part for the plug-in. It loads the plug-in's classes
// from their service files, starts the plug-in, and replays gestures, one per line, from the file named
// as its argument (standard input when none), printing what each gave. Lines starting with # are comments.

import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.logger.FlLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public class HostExample {

	private final PrintStream out;
	private final List<CsAbstractPlugin> plugins = new ArrayList<CsAbstractPlugin>();

	public HostExample(PrintStream out) throws Exception {
		this.out = out;
		for (CsAbstractPlugin plugin : ServiceLoader.load(CsAbstractPlugin.class)) {
			plugin.start();
			plugins.add(plugin);
			FlLogger.log("INFO", "plug-in started: " + plugin.getClass().getName());
		}
	}

	public void stop() throws Exception {
		for (CsAbstractPlugin plugin : plugins) {
			plugin.stop();
			FlLogger.log("INFO", "plug-in stopped: " + plugin.getClass().getName());
		}
	}

	/** Replays one gesture line; an error is printed and logged as the host shows it, and the replay goes on. */
	public void gesture(String line) {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#")) {
			return;
		}
		out.println("> " + line);
		String[] w = line.split("\\s+");
		try {
			switch (w[0]) {
			case "log":
				FlLogger.lines().forEach(out::println);
				break;
			default:
				out.println("unknown gesture " + w[0]);
			}
		} catch (RuntimeException e) {
			out.println("error: " + e);
			FlLogger.log("ERROR", String.valueOf(e));
		}
	}

	public static void main(String[] args) throws Exception {
		HostExample host = new HostExample(System.out);
		try (BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0]))
				: new BufferedReader(new InputStreamReader(System.in))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				host.gesture(line);
			}
		}
		host.stop();
	}
}
