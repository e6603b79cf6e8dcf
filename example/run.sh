#!/usr/bin/env bash
# Builds the library and the example harness, then runs the example.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q compile org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p target/example
gcc -shared -fPIC -o target/example/libharness.so example/harness.c
classpath="target/classes:$(cat target/classpath.txt)"
javac -cp "$classpath" -d target/example example/Example.java
java -cp "target/example:$classpath" Example target/example/libharness.so
