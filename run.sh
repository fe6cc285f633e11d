#!/usr/bin/env bash
# Starts the mod in the stand-in host: ./run.sh server|client [--ticks N] [--seed S] [--time T] [--world DIR] [--set NAME=VALUE]...
set -e
cd "$(dirname "$0")"
mvn -q -B -Dstyle.color=never -DskipTests process-classes
exec java -javaagent:target/moonfix-agent.jar -cp "target/classes:$(cat target/classpath.txt)" host.Host "$@"
