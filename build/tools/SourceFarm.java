import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Lays out what the build compiles: OUT/main mirrors src/main/java and OUT/stubs mirrors stubs/,
 * as symbolic links, leaving out every file named in build/out-of-build.txt (paths from the
 * repository root; a line ending in "/" leaves out a whole folder). It also empties CLASSES, so that
 * no class of a file that has left the build stays on the class path.
 * Usage: java SourceFarm.java REPO_ROOT OUT CLASSES [LIST]
 */
public class SourceFarm {
  public static void main(String[] args) throws IOException {
    Path root = Paths.get(args[0]).toAbsolutePath().normalize(), out = Paths.get(args[1]);
    Set<String> files = new HashSet<>();
    List<String> folders = new ArrayList<>();
    Path list = args.length > 3 ? Paths.get(args[3]) : root.resolve("build/out-of-build.txt");
    if (Files.exists(list)) {
      for (String l : Files.readAllLines(list)) {
        l = l.strip();
        if (l.isEmpty() || l.startsWith("#")) continue;
        if (l.endsWith("/")) folders.add(l); else files.add(l);
      }
    }
    delete(out);
    delete(Paths.get(args[2]));
    int linked = 0;
    for (String[] pair : new String[][] {{"src/main/java", "main"}, {"stubs", "stubs"}}) {
      Path src = root.resolve(pair[0]);
      Files.createDirectories(out.resolve(pair[1]));
      if (!Files.isDirectory(src)) continue;
      List<Path> all;
      try (Stream<Path> s = Files.walk(src)) {
        all = s.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java"))
            .collect(Collectors.toList());
      }
      for (Path p : all) {
        String rel = root.relativize(p).toString().replace('\\', '/');
        if (files.contains(rel) || folders.stream().anyMatch(rel::startsWith)) continue;
        if (rel.startsWith("stubs/server/")) continue; // the server stand-in is a program of its own
        Path link = out.resolve(pair[1]).resolve(src.relativize(p));
        Files.createDirectories(link.getParent());
        Files.createSymbolicLink(link, p);
        linked++;
      }
    }
    System.out.println("[source-farm] " + linked + " source files in the build");
  }

  static void delete(Path p) throws IOException {
    if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
    try (Stream<Path> s = Files.walk(p)) {
      s.sorted(Comparator.reverseOrder()).forEach(q -> q.toFile().delete());
    }
  }
}
