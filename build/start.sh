#!/usr/bin/env bash
# Starts the program under Robolectric (its host): the RabbitMQ broker, the platform stand-in on
# 127.0.0.1:8080, then the Application and the launcher activity; saves target/screenshot.png.
set -euo pipefail
cd "$(dirname "$0")/.."
(rabbitmqctl status >/dev/null 2>&1 || (rabbitmq-server -detached && sleep 8 && rabbitmqctl await_startup)) || true
mvn -B -q test -Dtest=ProgramLauncher -Dsurefire.failIfNoSpecifiedTests=false
