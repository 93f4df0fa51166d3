#!/usr/bin/env bash
# Starts the app under Robolectric: ./run.sh [--tablet] [STEP...]
# A STEP is a location code (e.g. 600), tap:TEXT, or back. Screenshots go to target/launcher/.
set -e
cd "$(dirname "$0")"
tablet=false
if [ "${1:-}" = "--tablet" ]; then tablet=true; shift; fi
port=8765
if ! (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; then
  java stubs/feeds/FeedServer.java $port stubs/feeds/data &
  server=$!
  trap 'kill $server 2>/dev/null' EXIT
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
fi
steps=$(IFS=';'; echo "$*")
mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dlaunch.tablet=$tablet "-Dlaunch.steps=$steps"
