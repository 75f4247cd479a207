#!/bin/bash
# bash run.sh: builds the app and runs its tests under Robolectric, from a clean checkout.
# Installs Debian's aapt and android-framework-res when missing, then puts each AAR's classes.jar
# where Maven finds it (tools/fixjars.sh) and runs Maven.
set -euo pipefail; cd "$(dirname "$0")"
if ! [ -x /usr/bin/aapt ] || ! [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi
bash tools/fixjars.sh
mvn -B clean test "$@"
