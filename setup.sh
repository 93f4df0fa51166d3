#!/usr/bin/env bash
# Installs what the build needs besides Java and Maven: Debian's aapt, the framework resources it
# compiles against, and unzip (the AARs are unpacked with it).
set -e
pkgs="aapt android-framework-res unzip"
if ! dpkg -s $pkgs >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends $pkgs
fi
