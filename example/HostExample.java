// The example host: it plays the host program's part for the plug-in. It loads the plug-in's classes
// from their service files, starts the plug-in, and replays gestures, one per line, from the file named
// as its argument (standard input when none), printing what each gave. Lines starting with # are comments.

import com.zentaria.gui.WindowType;
import com.zentaria.guimph.MphAbstractActionContributor;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.edit.operations.GuiOperationManager;
import com.zentaria.model.edit.operations.IGuiOperationProvider;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.renderer.interfaces.MouseActionHandlerContributor;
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
	private final MphDesktopWindow desktop = new MphDesktopWindow(WindowType.MAIN);

	public HostExample(PrintStream out) throws Exception {
		this.out = out;
		for (CsAbstractPlugin plugin : ServiceLoader.load(CsAbstractPlugin.class)) {
			plugin.start();
			plugins.add(plugin);
			FlLogger.log("INFO", "plug-in started: " + plugin.getClass().getName());
		}
		desktop.setModel(new Model("Model1"));
		for (IGuiOperationProvider provider : ServiceLoader.load(IGuiOperationProvider.class)) {
			GuiOperationManager.register(provider);
		}
		for (MouseActionHandlerContributor contributor : ServiceLoader.load(MouseActionHandlerContributor.class)) {
			desktop.addMouseActionHandlerContributor(contributor);
		}
		for (MphAbstractActionContributor contributor : ServiceLoader.load(MphAbstractActionContributor.class)) {
			desktop.addActionContributor(contributor);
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
			case "new":
				newModel(Integer.parseInt(w[1]));
				break;
			case "tree":
				printTree(desktop.getModel());
				break;
			case "log":
				FlLogger.lines().forEach(out::println);
				desktop.getLog().forEach(out::println);
				break;
			default:
				out.println("unknown gesture " + w[0]);
			}
		} catch (RuntimeException e) {
			out.println("error: " + e);
			FlLogger.log("ERROR", String.valueOf(e));
		}
	}

	/** A new model: component comp1 with geometry geom1 of sdim dimensions and mesh mesh1; geom1 is current. */
	private void newModel(int sdim) {
		Model model = new Model("Model1");
		model.modelNode().create("comp1", true);
		GeomSequence geom = model.geom().create("geom1", sdim);
		MeshSequence mesh = model.mesh().create("mesh1", "geom1");
		desktop.setModel(model);
		desktop.getGuiModel().setCurrentModelNode(model.modelNode("comp1"));
		desktop.getGuiModel().setCurrentMeshSequence(mesh);
		desktop.getGuiModel().setCurrentGeomSequence(geom);
		out.println("comp1: geom1 (" + geom.getSDim() + "D), mesh1");
	}

	private void printTree(Model model) {
		for (GeomSequence seq : model.geom()) {
			out.println(seq.tag() + " (" + seq.getSDim() + "D)" + (seq.current() == null || seq.current().isEmpty() ? "" : ", current " + seq.current()));
			printFeatures(seq.feature(), "  ");
		}
		for (MeshSequence seq : model.mesh()) {
			out.println(seq.tag() + (seq.current() == null || seq.current().isEmpty() ? "" : ", current " + seq.current()));
			printFeatures(seq.feature(), "  ");
		}
	}

	private void printFeatures(ModelEntityList<? extends PropFeature> features, String indent) {
		for (PropFeature f : features) {
			StringBuilder b = new StringBuilder(indent).append(f.tag()).append(' ').append(f.getOperationID())
					.append(f.getBuildStatus() == null ? " not built" : " " + f.getBuildStatus()).append(f.isActive() ? "" : " disabled");
			for (Property p : f.getOperation() == null ? new Property[0] : f.getOperation().getPropSet().getAllProperties()) {
				b.append(' ').append(p.getName()).append('=').append(p.valueString());
			}
			for (AbstractSelection sel : f.getSelections().values()) {
				b.append(" sel ").append(sel.tag()).append(": ").append(sel);
			}
			out.println(b);
			printFeatures(f.feature(), indent + "  ");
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
