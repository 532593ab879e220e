/*
 * Reads every .xml layout in the folder given as the first argument and walks its element tree
 * depth-first, gathering each element that has an android:id into a Field. It then writes one Java
 * source per layout under the folder given as the second argument. collect yields fields in
 * document order, and source keeps that order for the fields, the constructor parameters, the
 * findViewById lookups and the constructor arguments. type maps a tag to a class name, and camel
 * and className turn snake_case ids and file names into Java names.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Generates the view binding classes that the Android build makes from the layouts: one class per
 * layout in com.example.digitalclockwallpaper.databinding, with a field per view that has an id
 * (an included layout gives its own binding), getRoot, inflate and bind.
 * Run as: java build/ViewBindings.java src/main/res/layout target/generated-sources/binding
 */
public class ViewBindings {
    /**
     * Used both for the output folder path and for the generated package and R import, so the two
     * always agree.
     */
    static final String PKG = "com.example.digitalclockwallpaper";
    /**
     * The namespace URI that getAttributeNS matches android:id against; it only matches because
     * the factory is made namespace-aware.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * name is the camel-case Java field name, and id is the raw resource name used in R.id.
     * include is the binding class of an included layout, or null for a plain view, in which case
     * type is the view's class.
     */
    record Field(String type, String name, String id, String include) {}

    public static void main(String[] args) throws Exception {
        File out = new File(args[1], PKG.replace('.', '/') + "/databinding");
        out.mkdirs();
        for (File layout : new File(args[0]).listFiles((d, n) -> n.endsWith(".xml"))) {
            // For example "activity_setting_wallpaper.xml" gives "activity_setting_wallpaper",
            // which becomes ActivitySettingWallpaperBinding and
            // R.layout.activity_setting_wallpaper.
            String name = layout.getName().replace(".xml", "");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Without namespace awareness, getAttributeNS in collect finds no ids, so every
            // binding would have no fields.
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(layout).getDocumentElement();
            List<Field> fields = new ArrayList<>();
            // The root is checked like any other element, so a root with an id also becomes a
            // field.
            collect(root, fields);
            Files.writeString(new File(out, className(name) + ".java").toPath(), source(name, type(root), fields));
        }
    }

    static void collect(Element element, List<Field> fields) {
        // Strips "@id/" or "@+id/"; for example "@+id/select_btn" gives "select_btn". An element
        // without the attribute yields an empty string and adds no field.
        String id = element.getAttributeNS(ANDROID, "id").replaceFirst("^@\\+?id/", "");
        if (!id.isEmpty()) {
            // For an include tag, "@layout/native_admob_layout" gives the field type
            // NativeAdmobLayoutBinding instead of a view class.
            String include = element.getTagName().equals("include")
                    ? className(element.getAttribute("layout").replace("@layout/", "")) : null;
            fields.add(new Field(include != null ? include : type(element), camel(id), id, include));
        }
        // Recurses through every child element, including children of elements without an id; text
        // and comment nodes are skipped.
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element e) collect(e, fields);
        }
    }

    /**
     * A dotted tag is already fully qualified and is kept as is. View and ViewGroup come from
     * android.view and WebView from android.webkit. Any other bare tag is assumed to be
     * android.widget, so "ImageView" gives android.widget.ImageView.
     */
    static String type(Element element) {
        String tag = element.getTagName();
        if (tag.contains(".")) return tag;
        if (tag.equals("View") || tag.equals("ViewGroup")) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit." + tag;
        return "android.widget." + tag;
    }

    /**
     * "select_btn" gives "selectBtn"; the first part keeps its case. Empty parts from leading or
     * doubled underscores are dropped, so "_a__b" gives "aB".
     */
    static String camel(String id) {
        StringBuilder b = new StringBuilder();
        for (String part : id.split("_")) {
            if (part.isEmpty()) continue;
            b.append(b.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return b.toString();
    }

    /**
     * A name made only of underscores leaves camel empty, and charAt(0) then throws
     * StringIndexOutOfBoundsException.
     */
    static String className(String layout) {
        String c = camel(layout);
        return Character.toUpperCase(c.charAt(0)) + c.substring(1) + "Binding";
    }

    /**
     * Builds four pieces in a single pass over fields (parameters, assignments, lookups and
     * constructor arguments), so the i-th argument always lines up with the i-th parameter.
     */
    static String source(String layout, String rootType, List<Field> fields) {
        String cls = className(layout);
        StringBuilder s = new StringBuilder("package " + PKG + ".databinding;\n\n")
                .append("import android.view.LayoutInflater;\nimport android.view.View;\n")
                .append("import android.view.ViewGroup;\nimport " + PKG + ".R;\n\n")
                .append("/** Generated from layout/" + layout + ".xml by build/ViewBindings.java. */\n")
                .append("public final class " + cls + " {\n")
                .append("  private final " + rootType + " rootView;\n");
        StringBuilder params = new StringBuilder(rootType + " rootView");
        StringBuilder assigns = new StringBuilder("    this.rootView = rootView;\n");
        StringBuilder finds = new StringBuilder();
        // bind receives a plain View, so the root is cast to the root's own type for the
        // constructor.
        StringBuilder argsList = new StringBuilder("(" + rootType + ") rootView");
        for (Field f : fields) {
            s.append("  public final " + f.type() + " " + f.name() + ";\n");
            params.append(", " + f.type() + " " + f.name());
            assigns.append("    this." + f.name() + " = " + f.name() + ";\n");
            // Each lookup reuses the one local "int id" declared in bind and throws through
            // missing() when the view is absent.
            finds.append("    id = R.id." + f.id() + ";\n    View " + f.name() + "View = rootView.findViewById(id);\n")
                    .append("    if (" + f.name() + "View == null) throw missing(rootView, id);\n");
            // An included layout's view is handed to that layout's own bind, which checks its
            // views in turn.
            argsList.append(", " + (f.include() != null
                    ? f.include() + ".bind(" + f.name() + "View)" : "(" + f.type() + ") " + f.name() + "View"));
        }
        // The three-argument inflate always inflates with attach set to false, so the layout root
        // comes back rather than the parent. It then adds the root itself when asked and passes it
        // to bind.
        return s.append("\n  private " + cls + "(" + params + ") {\n" + assigns + "  }\n\n")
                .append("  public " + rootType + " getRoot() {\n    return rootView;\n  }\n\n")
                .append("  public static " + cls + " inflate(LayoutInflater inflater) {\n")
                .append("    return inflate(inflater, null, false);\n  }\n\n")
                .append("  public static " + cls + " inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n")
                .append("    View root = inflater.inflate(R.layout." + layout + ", parent, false);\n")
                .append("    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n")
                .append("  public static " + cls + " bind(View rootView) {\n    int id;\n" + finds)
                .append("    return new " + cls + "(" + argsList + ");\n  }\n\n")
                .append("  private static NullPointerException missing(View rootView, int id) {\n")
                .append("    return new NullPointerException(\"Missing required view with ID: \"\n")
                .append("        + rootView.getResources().getResourceName(id));\n  }\n}\n")
                .toString();
    }
}
