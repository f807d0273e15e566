#!/usr/bin/env bash
# Compile-checks the given source files (and what they use) against the build's classpath without
# touching target/classes. Needs one `mvn -q generate-sources` (or any build) first.
# Usage: build/check.sh path/to/A.java [more.java ...]
cd "$(dirname "$0")/.." || exit 1
out=$(mktemp -d)
javac -nowarn -Xmaxerrs 100000 -proc:none -d "$out" -cp "target/classes:$(cat target/classpath.txt)" \
  -sourcepath src/main/java:stubs:target/generated-sources/r "$@"
rc=$?
rm -rf "$out"
exit $rc
