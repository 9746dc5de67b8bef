#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and compiles the app's and the AARs' resources
# with Debian's aapt into R.java files and target/resources.ap_ (read by Robolectric).
set -euo pipefail
T="${1:-target}"
FW="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }

unpack() { # $1 aar folder, $2 unpack root, $3 classes folder
  mkdir -p "$2" "$3"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$2/$(basename "$a" .aar)"
    if [ ! -e "$d.stamp" ] || [ "$a" -nt "$d.stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$3"
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$3"; done
      rm -f "$3/META-INF/MANIFEST.MF"; touch "$d.stamp"
    fi
  done
}
unpack "$T/aar-files" "$T/aar" "$T/classes"
unpack "$T/aar-test-files" "$T/aar-test" "$T/test-classes"

RES=(-S src/main/res)
for d in "$T"/aar/*/; do [ -d "$d/res" ] && RES+=(-S "$d/res"); done
PKGS="happy:happy.view:cn.welvarex.liveness:cn.sharesdk.onekeyshare:cn.alrovan.pppayment:com.NordaTra:com.lzy.imagepicker:com.spap.nama"
LIBS=$(for m in "$T"/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | paste -sd:)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$T/aapt-r"; mkdir -p "$T/aapt-r" "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" -I "$FW" \
  -J "$T/aapt-r" -F "$T/resources.ap_" --extra-packages "$PKGS:$LIBS"
(cd "$T/aapt-r" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$T/aapt-r/$f" "$T/generated-sources/r/$f"; then
    mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$T/aapt-r/$f" "$T/generated-sources/r/$f"
  fi
done
