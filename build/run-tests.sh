#!/usr/bin/env bash
# Runs JUnit test classes under Robolectric without Maven, from a private build folder, so that
# several people can test at once: compiles src/main/java + stubs and src/test/java into $OUT
# (default /tmp/run-tests-$USER-$PPID) and runs the named classes. Needs one `mvn -q test-compile`
# first (for target/classes with the AAR classes, target/test-classes with the filtered
# test resources, target/app.apk and the classpath files).
# Usage: build/run-tests.sh jobs.LaunchTest [more classes ...]
cd "$(dirname "$0")/.." || exit 1
OUT=${OUT:-/tmp/run-tests-$(id -u)-$PPID}
rm -rf "$OUT"; mkdir -p "$OUT/main" "$OUT/test"
cp="target/classes:$(cat target/test-classpath.txt)"
find src/main/java stubs target/generated-sources/r -name '*.java' > "$OUT/main.txt"
javac -nowarn -proc:none -Xmaxerrs 50 -d "$OUT/main" -cp "$cp" @"$OUT/main.txt" || exit 1
find src/test/java -name '*.java' > "$OUT/test.txt"
javac -nowarn -proc:none -Xmaxerrs 50 -d "$OUT/test" -cp "$OUT/main:$cp" @"$OUT/test.txt" || exit 1
java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.offline=true \
  -Drobolectric.dependency.dir="$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2" \
  -cp "$OUT/main:$OUT/test:target/test-classes:$cp" org.junit.runner.JUnitCore "$@"
