#!/usr/bin/env bash
# Starts the example web app on http://127.0.0.1:8080 with all it needs: Redis, the example's
# config center values in ~/.diamond-client/config-data, the stand-in UOP/SSP server from stubs/ on
# 127.0.0.1:18090, and the example itself (Ctrl-C stops both).
set -euo pipefail
cd "$(dirname "$0")/.."
bash example/redis.sh
mkdir -p ~/.diamond-client/config-data
cp -r example/diamond/DEFAULT_GROUP ~/.diamond-client/config-data/
mvn -B -q -DskipTests test-compile dependency:build-classpath \
    -Dmdep.includeScope=test -Dmdep.outputFile=target/example.classpath
CP="$PWD/target/test-classes:$PWD/target/classes:$(cat target/example.classpath)"
LOGS="-Dorg.slf4j.simpleLogger.log.com.github.bingoohuang.diamondclient=warn"
java -cp "$CP" standin.UopSspServer 18090 stubs/server/users.json &
STUB=$!
trap 'kill $STUB' EXIT
cd example  # its diamond-client.properties keeps the config client off the network
java $LOGS -cp "$CP" com.n3.ecs.example.ExampleMain "$@"
