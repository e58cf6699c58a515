import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Maven puts no AAR on a class path. This unpacks each AAR's classes.jar and libs/*.jar into one
 * class directory, and its res/, AndroidManifest.xml and R.txt into aar-res/NAME/ for aapt.
 * Kotlin module files are renamed per AAR, since several AARs use the same module name. Only the
 * AARs that POM lists are used (AAR_DIR may hold older copies); nothing is redone while that list
 * stays the same, so that builds running side by side don't disturb each other.
 * Usage: java ExtractAars.java AAR_DIR CLASSES_DIR RES_DIR POM
 */
public class ExtractAars {
  public static void main(String[] args) throws IOException {
    Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), res = Paths.get(args[2]);
    Files.createDirectories(classes);
    Path stamp = classes.resolve(".aars-extracted");
    String pom = Files.readString(Paths.get(args[3]));
    Set<String> wanted = new HashSet<>();
    var m = java.util.regex.Pattern.compile(
        "<artifactId>([^<]+)</artifactId><version>([^<]+)</version><type>aar</type>(?:<classifier>([^<]+)</classifier>)?").matcher(pom);
    while (m.find()) wanted.add(m.group(1) + "-" + m.group(2) + (m.group(3) == null ? "" : "-" + m.group(3)) + ".aar");
    File[] files = aars.toFile().listFiles((d, n) -> wanted.contains(n));
    if (files == null) return;
    Arrays.sort(files);
    StringBuilder names = new StringBuilder();
    for (File f : files) names.append(f.getName()).append('\n');
    if (Files.exists(stamp) && Files.readString(stamp).equals(names.toString())) return;
    deleteTree(classes);
    Files.createDirectories(classes);
    deleteTree(res);
    for (File aar : files) {
      String name = aar.getName().replaceAll("\\.aar$", "");
      try (ZipFile zip = new ZipFile(aar)) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (InputStream in = zip.getInputStream(e)) { unjar(in, classes, name); }
          } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
            Path out = res.resolve(name).resolve(n);
            Files.createDirectories(out.getParent());
            try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
          }
        }
      }
    }
    Files.writeString(stamp, names.toString());
  }

  static void unjar(InputStream jar, Path classes, String aar) throws IOException {
    ZipInputStream zin = new ZipInputStream(jar);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/versions/")) continue;
      if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) {
        n = n.replace(".kotlin_module", "_" + aar.replaceAll("[^A-Za-z0-9]", "_") + ".kotlin_module");
      }
      Path out = classes.resolve(n);
      Files.createDirectories(out.getParent());
      Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      s.sorted(Comparator.reverseOrder()).forEach(q -> q.toFile().delete());
    }
  }
}
