/*
 * Works in two passes over the sorted resource tree. The first pass copies every file that is not
 * a binding layout, parses each binding layout into a Config, and records in bindingLayouts
 * whether its root is a merge. The second pass runs scan over each parsed document, which fills
 * the Config's views and exprs, then writes the rewritten document out. The first pass must cover
 * every file before any scan, because scan looks up included layouts in bindingLayouts to type
 * them and choose how they are bound. binding and impl then generate source from the filled
 * Configs, grouped by layout name.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The data-binding step of the Android build (java build/BindingGen.java RES OUT_RES OUT_SRC).
 * Copies RES to OUT_RES, turning each layout whose root is {@code <layout>} into the plain layout
 * that the inflater reads: its root (each root child of a {@code <merge>}) tagged
 * "layout/NAME_0", binding expressions taken out, and views that an expression reaches without an
 * id tagged "binding_N". For each such layout it writes to OUT_SRC the abstract NameBinding (a
 * field per view id, typed by its tag, and the layout's variables with their getters and setters)
 * and NameBindingImpl (NameBindingQualifierImpl for a qualified folder such as layout-en), whose
 * setters apply the expressions: {@code attr="@{java expression over the variables}"} calls
 * setAttr (android:onClick calls setOnClickListener), and on an include passes a variable on to
 * the included binding. Last it writes androidx.databinding.DataBinderMapperImpl, the app's mapper.
 */
public class BindingGen {
    /**
     * Package of every generated binding class; the mapper is written to its own package.
     */
    static final String PKG = "com.zalveren.miaolive.databinding";
    /**
     * Prefix for resource references in generated code: ids become R + ".id." + name, and merge
     * includes use R + ".layout." + name.
     */
    static final String R = "com.huodong.yanyu.R";

    /** A view the binding keeps: its field, type, how to find it, and for an include its layout. */
    record ViewRef(String field, String type, String find, String include, boolean mergeInclude, String parent) {}

    /** An expression: the view's Java reference, the setter it calls and the expression. */
    record Expr(String target, String setter, String expr) {}

    /** One layout file with a {@code <layout>} root. */
    static class Config {
        /**
         * dir is the folder name such as layout-land, name the file name without .xml, and
         * qualifier the class-name part taken from the folder, empty for the plain layout folder.
         */
        String dir, name, qualifier;
        boolean merge;
        /**
         * Insertion-ordered maps keep the declaration and document order, which fixes the order of
         * fields, lookups and setter calls in the generated code.
         */
        Map<String, String> variables = new LinkedHashMap<>();
        Map<String, ViewRef> views = new LinkedHashMap<>();
        List<Expr> exprs = new ArrayList<>();
        /**
         * The parsed file, rewritten in place by the second pass into the plain layout that gets
         * written out.
         */
        Document plain;
    }

    /**
     * Keyed by layout name only, so the qualified variants of one layout share an entry, set by
     * whichever is parsed last.
     */
    static final Map<String, Boolean> bindingLayouts = new TreeMap<>(); // name -> merge root
    /**
     * Counter behind the binding_N tags; it only grows, across every layout of the run, so each
     * new tag gets an unused number.
     */
    static int tagCount;

    public static void main(String[] args) throws Exception {
        Path res = Path.of(args[0]), outRes = Path.of(args[1]), outSrc = Path.of(args[2]);
        List<Config> configs = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // Sorting makes the file order, the Config order, and so the tag numbers and generated
            // files, the same on every run.
            files = s.filter(Files::isRegularFile).sorted().toList();
        }
        for (Path f : files) {
            Path target = outRes.resolve(res.relativize(f).toString());
            Files.createDirectories(target.getParent());
            String dir = f.getParent().getFileName().toString();
            Document doc = null;
            // Only XML files in a folder whose name starts with layout are parsed; everything else
            // is copied as is.
            if (dir.startsWith("layout") && f.toString().endsWith(".xml")) {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile());
            }
            if (doc == null || !doc.getDocumentElement().getTagName().equals("layout")) {
                // Binding layouts skip this copy; the second pass writes their plain form to the
                // same path.
                Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            Config c = new Config();
            c.dir = dir;
            c.name = f.getFileName().toString().replace(".xml", "");
            // For layout-zh-rCN the folder part becomes zh_rCN and then the qualifier ZhRCN;
            // layout-land gives Land.
            c.qualifier = dir.equals("layout") ? "" : camel(dir.substring("layout-".length()).replace("-r", "_r"), true);
            c.plain = doc;
            configs.add(c);
            Element root = null;
            // The last child of <layout> that is not data is taken as the root; data only
            // contributes variables.
            for (Element e : children(doc.getDocumentElement())) {
                if (e.getTagName().equals("data")) {
                    for (Element v : children(e)) {
                        if (v.getTagName().equals("variable")) c.variables.put(v.getAttribute("name"), v.getAttribute("type"));
                    }
                } else {
                    root = e;
                }
            }
            c.merge = root.getTagName().equals("merge");
            bindingLayouts.put(c.name, c.merge);
        }
        for (Config c : configs) {
            Document doc = c.plain;
            Element layout = doc.getDocumentElement();
            Element root = null;
            // The root is found again the same way as in the first pass.
            for (Element e : children(layout)) if (!e.getTagName().equals("data")) root = e;
            List<Element> tops = c.merge ? children(root) : List.of(root);
            // For layout/item_user.xml with a merge holding two views, these get android:tag
            // layout/item_user_0 and layout/item_user_1; a non-merge root gets layout/item_user_0.
            // Any tag already there is overwritten.
            for (int i = 0; i < tops.size(); i++) tops.get(i).setAttribute("android:tag", c.dir + "/" + c.name + "_" + i);
            // The root is scanned with no parent, which a merge include directly under it reads as
            // the binding's own roots.
            scan(c, root, null);
            NamedNodeMap ns = layout.getAttributes();
            for (int i = 0; i < ns.getLength(); i++) {
                Attr a = (Attr) ns.item(i);
                // The root is about to replace <layout> as the document element, so the namespace
                // declarations move onto it; without them its android: and app: prefixes would be
                // unbound.
                if (a.getName().startsWith("xmlns")) root.setAttribute(a.getName(), a.getValue());
            }
            layout.removeChild(root);
            // Lifting the root out drops <layout> together with its data element.
            doc.replaceChild(root, layout);
            var t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            // Indented output is written over the file's mirrored path.
            t.transform(new DOMSource(doc), new StreamResult(outRes.resolve(c.dir).resolve(c.name + ".xml").toFile()));
        }
        Path pkg = outSrc.resolve(PKG.replace('.', '/'));
        Files.createDirectories(pkg);
        Map<String, List<Config>> byName = new TreeMap<>();
        // One group per layout name: item_user in layout and layout-land makes ItemUserBinding
        // with ItemUserBindingImpl and ItemUserBindingLandImpl.
        for (Config c : configs) byName.computeIfAbsent(c.name, k -> new ArrayList<>()).add(c);
        for (List<Config> group : byName.values()) {
            String cls = camel(group.get(0).name, true) + "Binding";
            Files.writeString(pkg.resolve(cls + ".java"), binding(cls, group));
            for (Config c : group) Files.writeString(pkg.resolve(cls + c.qualifier + "Impl.java"), impl(cls, c));
        }
        Path app = outSrc.resolve("androidx/databinding");
        Files.createDirectories(app);
        // The mapper's source is fixed; it delegates to the app module's generated mapper.
        Files.writeString(app.resolve("DataBinderMapperImpl.java"), "package androidx.databinding;\n\n"
                + "/** The app's mapper: the app module's own, which brings in those of its libraries. */\n"
                + "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
                + "    DataBinderMapperImpl() {\n        addMapper(new com.zalveren.miaolive.DataBinderMapperImpl());\n    }\n}\n");
    }

    /** Records the views and expressions under e, taking the expressions out of the layout. */
    static void scan(Config c, Element e, Element parent) {
        String tag = e.getTagName();
        List<String[]> found = new ArrayList<>();
        NamedNodeMap attrs = e.getAttributes();
        // Attributes are walked from the end because removing one shifts the later indices;
        // inserting at the front keeps the found list in attribute order.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            String v = a.getValue().trim();
            if ((v.startsWith("@{") || v.startsWith("@={")) && v.endsWith("}")) {
                // Both the one-way and two-way forms lose their braces the same way: @={user.name}
                // becomes user.name.
                found.add(0, new String[]{a.getName(), v.substring(v.indexOf('{') + 1, v.length() - 1)});
                e.removeAttribute(a.getName());
            }
        }
        String id = e.getAttribute("android:id");
        String field = null;
        // merge, fragment and requestFocus never get a field; their expressions are still removed
        // from the layout but produce no setter call.
        if (!tag.equals("merge") && !tag.equals("fragment") && !tag.equals("requestFocus") && (!id.isEmpty() || !found.isEmpty())) {
            String find;
            if (!id.isEmpty()) {
                String idName = id.substring(id.indexOf('/') + 1);
                field = camel(idName, false);
                // @+id/tv_title gives field tvTitle looked up by R + ".id.tv_title";
                // @android:id/list gives list looked up by android.R.id.list.
                find = id.startsWith("@android:") ? "android.R.id." + idName : R + ".id." + idName;
            } else {
                // A view with expressions but no id keeps any tag it already has; otherwise it is
                // tagged binding_N with the next counter value.
                if (e.getAttribute("android:tag").isEmpty()) e.setAttribute("android:tag", "binding_" + (++tagCount));
                field = "mBoundView" + tagCount;
                find = "\"" + e.getAttribute("android:tag") + "\"";
            }
            String include = null, type;
            boolean mergeInclude = false;
            String parentRef = null;
            if (tag.equals("include")) {
                String l = e.getAttribute("layout");
                include = l.substring(l.indexOf('/') + 1);
                // Including a layout that is not a binding layout leaves a plain View; a binding
                // layout makes the field its Binding class.
                Boolean m = bindingLayouts.get(include);
                if (m == null) {
                    include = null;
                    type = "android.view.View";
                } else {
                    type = PKG + "." + camel(include, true) + "Binding";
                    mergeInclude = m;
                    // The included merge's views sit at the top of this binding when the include's
                    // parent is missing or a merge, so they are searched in roots; otherwise only
                    // under the parent view, found through ref.
                    if (m) parentRef = parent == null || parent.getTagName().equals("merge") ? "roots" : "new android.view.View[]{" + ref(c, parent) + "}";
                }
            } else {
                type = viewType(e);
            }
            // putIfAbsent keeps the first view for a field, so a repeated id is looked up once.
            if (!id.isEmpty() || !found.isEmpty()) c.views.putIfAbsent(field, new ViewRef(field, type, find, include, mergeInclude, parentRef));
            for (String[] f : found) {
                String attr = f[0].substring(f[0].indexOf(':') + 1);
                String setter = attr.equals("onClick") ? "setOnClickListener"
                        : attr.equals("onLongClick") ? "setOnLongClickListener" : "set" + Character.toUpperCase(attr.charAt(0)) + attr.substring(1);
                c.exprs.add(new Expr(field, setter, f[1]));
            }
        }
        // Depth-first in document order, with e as each child's parent, so exprs are in document
        // order.
        for (Element child : children(e)) scan(c, child, e);
    }

    /** The Java reference to a view element, giving it a tag where it has no id. */
    static String ref(Config c, Element e) {
        // An id is also recorded as a view so the generated class has a field for it.
        String id = e.getAttribute("android:id");
        if (!id.isEmpty()) {
            String idName = id.substring(id.indexOf('/') + 1);
            String field = camel(idName, false);
            c.views.putIfAbsent(field, new ViewRef(field, viewType(e), R + ".id." + idName, null, false, null));
            return field;
        }
        if (e.getAttribute("android:tag").isEmpty()) e.setAttribute("android:tag", "binding_" + (++tagCount));
        // Without an id, the view is tagged if needed and found in the binding's roots by that
        // tag.
        return "findTagged(roots, \"" + e.getAttribute("android:tag") + "\")";
    }

    static String viewType(Element e) {
        String tag = e.getTagName();
        // A <view class="..."> element takes its class attribute; a dotted tag is already a full
        // class name.
        if (tag.equals("view")) return e.getAttribute("class");
        if (tag.contains(".")) return tag;
        return switch (tag) {
            case "View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView" -> "android.view." + tag;
            case "WebView" -> "android.webkit.WebView";
            default -> "android.widget." + tag;
        };
    }

    static String binding(String cls, List<Config> group) {
        StringBuilder b = new StringBuilder("package " + PKG + ";\n\n/** Generated by build/BindingGen.java from layout " + group.get(0).name + ". */\n");
        b.append("public abstract class ").append(cls).append(" extends androidx.databinding.ViewDataBinding {\n");
        Map<String, String> fields = new LinkedHashMap<>(), vars = new LinkedHashMap<>();
        for (Config c : group) {
            // Fields and variables are merged over all variants of the layout: the first type seen
            // for a field wins, while a later variant's variable type replaces an earlier one.
            c.views.values().forEach(v -> fields.putIfAbsent(v.field(), v.type()));
            vars.putAll(c.variables);
        }
        fields.forEach((f, t) -> b.append("    public ").append(t).append(' ').append(f).append(";\n"));
        vars.forEach((v, t) -> b.append("    protected ").append(t).append(" m").append(camel(v, true)).append(";\n"));
        b.append("\n    protected ").append(cls).append("(Object component, android.view.View root) {\n        super(component, root, 0);\n    }\n");
        vars.forEach((v, t) -> {
            String p = camel(v, true);
            b.append("\n    public ").append(t).append(" get").append(p).append("() {\n        return m").append(p).append(";\n    }\n");
            b.append("\n    public abstract void set").append(p).append('(').append(t).append(' ').append(v).append(");\n");
        });
        return b.append("}\n").toString();
    }

    static String impl(String cls, Config c) {
        String name = cls + c.qualifier + "Impl";
        StringBuilder b = new StringBuilder("package " + PKG + ";\n\n/** Generated by build/BindingGen.java from " + c.dir + "/" + c.name + ". */\n");
        b.append("public class ").append(name).append(" extends ").append(cls).append(" {\n");
        // A merge layout's binding receives every top view and passes the first to the superclass;
        // otherwise the single root is wrapped in roots so the lookups below take the same array
        // either way.
        b.append("    public ").append(name).append(c.merge ? "(androidx.databinding.DataBindingComponent component, android.view.View[] roots) {\n        super(component, roots[0]);\n"
                : "(androidx.databinding.DataBindingComponent component, android.view.View root) {\n        super(component, root);\n        android.view.View[] roots = {root};\n");
        for (ViewRef v : c.views.values()) {
            b.append("        this.").append(v.field()).append(" = ");
            if (v.include() == null) {
                // A quoted find value is a tag, looked up with findTagged; an id expression goes
                // to findView.
                b.append(v.find().startsWith("\"") ? "findTagged" : "findView").append("(roots, ").append(v.find()).append(");\n");
            } else if (v.mergeInclude()) {
                // A merge include is bound from the views under v.parent() whose tags start with
                // layout/NAME_, the tags the second pass gave the included layout's top views.
                b.append("androidx.databinding.DataBindingUtil.bind(component, mergeRoots(").append(v.parent()).append(", \"layout/")
                        .append(v.include()).append("_\"), ").append(R).append(".layout.").append(v.include()).append(");\n");
            } else {
                b.append("androidx.databinding.DataBindingUtil.bind(findView(roots, ").append(v.find()).append("), component);\n");
            }
        }
        // Expressions run once at construction with every variable still null.
        b.append("        executeBindings();\n    }\n");
        c.variables.forEach((v, t) -> {
            String p = camel(v, true);
            // Each setter stores the value and re-runs every expression of the layout.
            b.append("\n    @Override\n    public void set").append(p).append('(').append(t).append(' ').append(v)
                    .append(") {\n        this.m").append(p).append(" = ").append(v).append(";\n        executeBindings();\n    }\n");
        });
        b.append("\n    @Override\n    protected void executeBindings() {\n");
        // The variables are copied into locals named as in the layout, so the expressions compile
        // unchanged.
        c.variables.forEach((v, t) -> b.append("        final ").append(t).append(' ').append(v).append(" = m").append(camel(v, true)).append(";\n"));
        for (Expr e : c.exprs) {
            List<String> guards = new ArrayList<>();
            guards.add("this." + e.target() + " != null");
            for (String v : c.variables.keySet()) {
                // A variable that the expression dereferences is guarded: for user.name with
                // variable user, the call runs only when user != null; username.length() does not
                // match user.
                if (e.expr().matches("(?s).*\\b" + v + "\\s*\\.\\s*\\w.*")) guards.add(v + " != null");
            }
            b.append("        if (").append(String.join(" && ", guards)).append(") this.").append(e.target()).append('.')
                    .append(e.setter()).append('(').append(e.expr()).append(");\n");
        }
        return b.append("    }\n}\n").toString();
    }

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        // Only element children are kept; text and comment nodes are skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element el) l.add(el);
        return l;
    }

    static String camel(String s, boolean upper) {
        StringBuilder b = new StringBuilder();
        for (String part : s.split("[_.]")) {
            if (part.isEmpty()) continue;
            // Parts split on underscores and dots: tv_find_pwd gives tvFindPwd with upper false
            // and TvFindPwd with upper true; empty parts from doubled separators are skipped.
            b.append(b.length() == 0 && !upper ? Character.toLowerCase(part.charAt(0)) : Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.toString();
    }
}
