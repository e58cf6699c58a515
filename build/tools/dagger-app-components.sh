#!/usr/bin/env bash
# Regenerates, with Dagger's own processor (dagger-compiler, the version of the root pom), the code
# of the two plain-Dagger components of the route-list screens (app.routelist.di.RouteListComponent,
# app.fragment.AssignComponent) and of their modules: DaggerRouteListComponent, DaggerAssignComponent,
# the module factories and the members injectors, checked in under src/main/java beside them like
# the tree's other generated classes. Kotlin code calls these classes, so they must exist before the
# Kotlin compile; run this after a build (it reads the compiled classes) when the components change:
#   build/tools/dagger-app-components.sh [BUILD_DIR]   (default build/app/target)
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
cd "$root"
build=${1:-build/app/target}
work=$(mktemp -d)
cat > "$work/pom.xml" <<POM
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
  <groupId>x</groupId><artifactId>dagger-processor-path</artifactId><version>1</version>
  <dependencies>
    <dependency><groupId>com.google.dagger</groupId><artifactId>dagger-compiler</artifactId><version>2.57.2</version></dependency>
    <dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-metadata-jvm</artifactId><version>2.3.21</version></dependency>
    <dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-stdlib</artifactId><version>2.3.21</version></dependency>
  </dependencies></project>
POM
(cd "$work" && mvn -B -o -q dependency:build-classpath -Dmdep.outputFile="$work/proc.txt")
mvn -B -o -q dependency:build-classpath -pl build/libs -Dmdep.outputFile="$work/libs.txt"
all=$(find ~/.m2/repository/org/robolectric/android-all -name 'android-all-15-robolectric-14663667-2.jar' | head -1)
mkdir -p "$work/classes" "$work/src" "$work/out"
cp -r "$build/classes/." "$work/classes/"
rm -f "$work"/classes/app/routelist/di/DaggerRouteListComponent*.class "$work"/classes/app/fragment/DaggerAssignComponent*.class
javac -proc:only -processor dagger.internal.codegen.ComponentProcessor -processorpath "$(cat "$work/proc.txt")" \
  -cp "$work/classes:build/libs/target/classes:$(cat "$work/libs.txt"):$all" -s "$work/src" -d "$work/out" -implicit:none \
  src/main/java/app/routelist/di/RouteListComponent.java src/main/java/app/fragment/AssignComponent.java \
  app.routelist.di.RouteListModule app.fragment.ViewModelHolder
(cd "$work/src" && find . -name '*.java' -print -exec cp {} "$root/src/main/java/{}" \;)
rm -rf "$work"
