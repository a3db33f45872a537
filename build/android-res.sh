#!/bin/sh
# Links an Android module's resources with Debian's aapt.
# Unpacks the AARs that Maven copied into target/aar and puts their classes on the class path
# (test-only AARs from target/aar-test go to the test classes), then writes R for the
# manifest's package, for every AAR package that has resources and for the packages given,
# and the resource APK that Robolectric reads.
# usage: AAPT_PACKAGES=<extra packages, ':'-separated> AAPT_FLAGS=<flags> android-res.sh <target dir> <manifest> <res dir>...
set -e
T=$1; M=$2; P=$AAPT_PACKAGES; F=$AAPT_FLAGS; shift 2
cd "$T"
mkdir -p classes test-classes generated-sources/r
S=''
for r in "$@"; do if [ -d "$r" ]; then S="$S -S $r"; fi; done
unpack() { # aar, class dir
  d=${1%.aar}
  if [ ! -d "$d" ]; then unzip -qqo "$1" -d "$d"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qqo "$j" -d "$2"; fi; done
  rm -rf "$2/META-INF"
}
for f in aar/*.aar; do
  unpack "$f" classes
  d=${f%.aar}
  # recyclerview-swipe 1.1.4 is there for its DefaultItemDecoration only; its attrs clash with 1.3.2's
  if [ -d "$d/res" ] && [ "$d" != aar/com.yanzhenjie.recyclerview-swipe ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
for f in aar-test/*.aar; do if [ -f "$f" ]; then unpack "$f" test-classes; fi; done
aapt package -f -m --auto-add-overlay --no-version-vectors $F -M "$M" $S \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "${P#:}" -F resources.ap_
