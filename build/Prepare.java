/*
 * Unpacks the library archives, orders them by the dependencies their POM files declare, and
 * writes the inputs for two aapt runs before making them. main keys each library by group and
 * artifact, orders them depth first with visit, and extracts classes and resources with unpack and
 * unjar. It then stages the app's resources with copyTree and publicXml and calls run once per
 * aapt command. Every path is relative to the working directory, and each later step reads files
 * an earlier one wrote.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (java build/Prepare.java LOCAL_REPO): unpacks the
 * AARs that copy-dependencies left in target/aars and target/test-aars, links the app's and the
 * libraries' resources with Debian's aapt into target/resources.ap_, and writes an R class for
 * every library package. The app keeps its committed R.java: values/public.xml, made here from it,
 * pins each app resource to the number R.java gives it.
 */
public class Prepare {
  static final Path TARGET = Path.of("target");
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

  public static void main(String[] args) throws Exception {
    Path repo = Path.of(args[0]);
    Path classes = Files.createDirectories(TARGET.resolve("classes"));
    Path testClasses = Files.createDirectories(TARGET.resolve("test-classes"));
    for (Path aar : list(TARGET.resolve("test-aars"), ".aar")) {
      // Test libraries pass null as resOut, so only their jars reach test-classes and their
      // resources are never linked.
      unpack(aar, testClasses, null);
    }

    // Libraries in link order: each one before the libraries it depends on.
    Map<String, Path> aars = new LinkedHashMap<>();
    for (Path aar : list(TARGET.resolve("aars"), ".aar")) {
      aars.put(artifactId(aar), aar);
    }
    List<String> order = new ArrayList<>();
    for (String name : aars.keySet()) {
      // order is shared across roots, so a library already reached from an earlier root returns at
      // once; path starts empty for each root.
      visit(name, aars, repo, order, new ArrayList<>());
    }
    List<String> resDirs = new ArrayList<>();
    List<String> packages = new ArrayList<>();
    for (int i = order.size() - 1; i >= 0; i--) {
      Path aar = aars.get(order.get(i));
      Path res = TARGET.resolve("lib-res").resolve(order.get(i));
      String pkg = unpack(aar, classes, res);
      // A library without a res folder still has its jars unpacked, but it adds no -S directory
      // and no package to the link.
      if (Files.isDirectory(res.resolve("res"))) {
        resDirs.add(res.resolve("res").toString());
        packages.add(pkg);
      }
    }

    Path appRes = TARGET.resolve("app-res");
    copyTree(Path.of("src/main/res"), appRes);
    // public.xml goes into the copy, after copyTree, so src/main/res itself is never changed.
    Files.writeString(appRes.resolve("values/public.xml"), publicXml(appRes));

    // Builds a small package named android that declares only the attr lStar at a fixed id, and
    // passes it as an extra -I next to framework-res.
    Path lstar = Files.createDirectories(TARGET.resolve("lstar/res/values"));
    Files.writeString(TARGET.resolve("lstar/AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    Files.writeString(lstar.resolve("attrs.xml"), "<resources><attr name=\"lStar\" format=\"float\"/>"
        + "<public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/></resources>\n");
    run("aapt", "package", "-f", "-x", "-M", "target/lstar/AndroidManifest.xml", "-S",
        "target/lstar/res", "-F", "target/lstar.apk");

    Path gen = TARGET.resolve("generated-sources/r");
    Files.createDirectories(gen);
    // --non-constant-id makes the generated R fields non-final, and --extra-packages writes an R
    // class for each library package into gen.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
        "--non-constant-id", "-M", "src/main/AndroidManifest.xml", "-I", "target/lstar.apk", "-I",
        FRAMEWORK, "-S", appRes.toString()));
    for (String dir : resDirs) {
      cmd.add("-S");
      cmd.add(dir);
    }
    cmd.addAll(List.of("-F", "target/resources.ap_", "-m", "-J", gen.toString(), "--extra-packages",
        String.join(":", packages)));
    run(cmd.toArray(new String[0]));
    // Removes the app's own generated R so that only the committed R.java, whose numbers
    // public.xml pinned, is compiled.
    Files.deleteIfExists(gen.resolve("com/lanvevio/poxa/R.java"));
  }

  static List<Path> list(Path dir, String suffix) throws IOException {
    if (!Files.isDirectory(dir)) {
      return List.of();
    }
    try (Stream<Path> s = Files.walk(dir)) {
      // Sorting keeps the walk order stable, and the LinkedHashMap in main keeps that order for
      // the dependency visit.
      return s.filter(p -> p.toString().endsWith(suffix)).sorted().toList();
    }
  }

  /** target/aars/g/r/o/u/p/artifact/version/artifact-version.aar gives "g.r.o.u.p:artifact". */
  static String artifactId(Path aar) {
    Path rel = TARGET.resolve("aars").relativize(aar);
    int n = rel.getNameCount();
    // Worked example: rel androidx/core/core/1.9.0/core-1.9.0.aar has n = 5, so subpath(0, 2)
    // gives androidx.core and getName(2) gives core, which yields androidx.core:core.
    String group = rel.subpath(0, n - 3).toString().replace('/', '.');
    return group + ":" + rel.getName(n - 3);
  }

  static void visit(String name, Map<String, Path> aars, Path repo, List<String> order,
      List<String> path) throws IOException {
    // order stops a second visit, and path stops a cycle: a library already on the current chain
    // is not entered again and is added when its own visit ends.
    if (order.contains(name) || path.contains(name)) {
      return;
    }
    path.add(name);
    Path aar = aars.get(name);
    // The POM sits at the same relative path in the local repository, with .aar swapped for .pom.
    Path pom = repo.resolve(TARGET.resolve("aars").relativize(aar).toString()
        .replaceAll("\\.aar$", ".pom"));
    if (Files.exists(pom)) {
      // This takes every groupId followed directly by artifactId, which can include the POM's own
      // coordinates. A dependency that is not among the unpacked AARs, or that names the library
      // itself, is skipped.
      Matcher m = Pattern.compile("<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>")
          .matcher(Files.readString(pom));
      while (m.find()) {
        String dep = m.group(1) + ":" + m.group(2);
        if (aars.containsKey(dep) && !dep.equals(name)) {
          visit(dep, aars, repo, order, path);
        }
      }
    }
    // Dependencies are added first, so reading the list backwards puts a library before them.
    order.add(name);
  }

  /** Unzips classes.jar and libs/*.jar into classes; res/ into resOut. Returns the package. */
  static String unpack(Path aar, Path classes, Path resOut) throws IOException {
    // Stays empty when the archive has no AndroidManifest.xml or the manifest has no package
    // attribute.
    String pkg = "";
    try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) {
          continue;
        }
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          unjar(zip, classes);
        } else if (n.equals("AndroidManifest.xml")) {
          Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.readAllBytes()));
          pkg = m.find() ? m.group(1) : "";
        } else if (resOut != null && n.startsWith("res/")) {
          Path out = resOut.resolve(n);
          Files.createDirectories(out.getParent());
          byte[] data = zip.readAllBytes();
          if (n.startsWith("res/values") && n.endsWith(".xml")) {
            // aapt1 refuses <id name="x"/> in values; the item form means the same.
            data = new String(data).replaceAll("<id name=", "<item type=\"id\" name=").getBytes();
          }
          Files.write(out, data);
        }
      }
    }
    return pkg;
  }

  static void unjar(InputStream in, Path classes) throws IOException {
    // The nested stream is not closed, because closing it would close the AAR stream that unpack
    // is still reading.
    ZipInputStream jar = new ZipInputStream(in);
    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
      // Kotlin finds top-level functions (such as core-ktx's edit) through the .kotlin_module files.
      if (!e.isDirectory() && (e.getName().endsWith(".class") || e.getName().endsWith(".kotlin_module"))) {
        Path out = classes.resolve(e.getName());
        Files.createDirectories(out.getParent());
        // When a class file appears in more than one jar, the copy from the last jar unpacked
        // wins.
        Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : s.toList()) {
        Path out = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) {
          Files.createDirectories(out);
        } else {
          Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /**
   * One public entry for each R.java resource that exists in res (every id is declared), with
   * the number R.java gives it.
   */
  static String publicXml(Path res) throws IOException {
    String r = Files.readString(Path.of("src/main/java/com/lanvevio/poxa/R.java"));
    StringBuilder values = new StringBuilder();
    try (Stream<Path> s = Files.walk(res)) {
      // All values*.xml text is joined into one buffer, so the checks below are plain substring
      // searches across every values file.
      for (Path p : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
          && p.toString().endsWith(".xml")).toList()) {
        values.append(Files.readString(p));
      }
    }
    StringBuilder out = new StringBuilder("<resources>\n");
    // Matches each nested class of R.java; this works only because the class bodies contain no
    // inner braces.
    Matcher type = Pattern.compile("class (\\w+) \\{([^}]*)\\}").matcher(r);
    while (type.find()) {
      Matcher field = Pattern.compile("int (\\w+) = (\\d+);").matcher(type.group(2));
      while (field.find()) {
        String t = type.group(1);
        // R uses underscores where style names have dots, so Theme_App is looked up as Theme.App.
        String name = t.equals("style") ? field.group(1).replace('_', '.') : field.group(1);
        boolean exists;
        if (t.equals("id")) {
          // Every id is declared here as an item, which is why an id always counts as existing.
          out.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
          exists = true;
        } else if (t.equals("color") || t.equals("string") || t.equals("style")) {
          exists = values.indexOf("name=\"" + name + "\"") >= 0;
        } else {
          // Other types count as present when a file named after the resource sits in a directory
          // of that type.
          exists = hasFile(res, t, field.group(1));
        }
        if (exists) {
          // The decimal value from R.java is printed as eight hex digits, for example 2131034112
          // becomes 0x7f050000.
          out.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, name,
              Long.parseLong(field.group(2))));
        }
      }
    }
    return out.append("</resources>\n").toString();
  }

  static boolean hasFile(Path res, String type, String name) throws IOException {
    try (Stream<Path> dirs = Files.list(res)) {
      // Matches the bare type or the type with qualifiers, so drawable and drawable-hdpi both
      // match, but drawablex does not.
      for (Path d : dirs.filter(d -> d.getFileName().toString().matches(type + "(-.*)?")).toList()) {
        try (Stream<Path> files = Files.list(d)) {
          // The test ignores the file extension, so icon.png and icon.xml both match the name
          // icon.
          if (files.anyMatch(f -> f.getFileName().toString().startsWith(name + "."))) {
            return true;
          }
        }
      }
    }
    return false;
  }

  static void run(String... cmd) throws IOException, InterruptedException {
    // aapt warns once per lookup of lStar past framework-res's attr table: the log keeps them.
    Path log = TARGET.resolve("aapt.log");
    // Output and errors are merged into one log, which each run overwrites.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile())
        .start();
    // A non-zero exit prints the log before failing, so aapt's messages are not lost with the
    // exception.
    if (p.waitFor() != 0) {
      System.err.println(Files.readString(log));
      throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
  }
}
