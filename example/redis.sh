#!/usr/bin/env bash
# Makes sure Debian's redis-server runs on 127.0.0.1:6379: installs it when missing, starts it when
# it isn't answering.
set -euo pipefail
if command -v redis-cli >/dev/null && redis-cli -h 127.0.0.1 -p 6379 ping 2>/dev/null | grep -q PONG; then
    exit 0
fi
if ! command -v redis-server >/dev/null; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q redis-server
fi
redis-server --bind 127.0.0.1 --port 6379 --save '' --appendonly no --daemonize yes
for _ in $(seq 50); do
    redis-cli -h 127.0.0.1 -p 6379 ping 2>/dev/null | grep -q PONG && exit 0
    sleep 0.2
done
echo "redis-server did not start" >&2
exit 1
