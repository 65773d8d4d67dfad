#!/usr/bin/env bash
# Stand-in launcher for the host: builds the mod and host jars, then starts the server (or client) with the
# mod jar and the java agent that applies its mixins.
# usage: bash stubs/launch.sh server|client [--dev] [--without ModA,ModB] [world folder]
set -euo pipefail
cd "$(dirname "$0")/.."
side=$1
shift
agent=$side
world=run/world
while [ $# -gt 0 ]; do
    case $1 in
        --dev) agent+=,dev ;;
        --without) agent+=",without=${2//,/+}"; shift ;;
        *) world=$1 ;;
    esac
    shift
done
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
# Reporting and the update check go to this machine (a receiver: java -cp target/gtnhextranerf-1.1.1-host.jar example.Receiver 8765).
local=${EXTRANERF_RECEIVER:-http://127.0.0.1:8765}
exec java -javaagent:target/gtnhextranerf-1.1.1-host.jar="$agent" -Dgtnhextranerf.updateEndpoint="$local/latest" \
    -Dgtnhextranerf.telemetryEndpoint="$local/iamalive" -Dgtnhextranerf.teamEndpoint="$local/teamtracking" \
    -cp "target/gtnhextranerf-1.1.1.jar:target/gtnhextranerf-1.1.1-host.jar:$(cat target/classpath.txt)" \
    net.minecraft.launchwrapper.Launch "$world"
