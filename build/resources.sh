#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, then makes R and target/resources.ap_ with aapt,
# and the server stand-in's TLS keystore, target/stand-in.p12 (a key for 127.0.0.1).
set -euo pipefail
cd "$(dirname "$0")/.."
aar=target/aar
for f in "$aar"/*.aar; do
  d="${f%.aar}"
  [ -f "$d/classes.jar" ] || { mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$f")"); }
done
res=(-S src/main/res)
pkgs=()
for d in "$aar"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p target/generated-sources/r
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets "${extra[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
[ -f target/stand-in.p12 ] || keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=127.0.0.1 -ext san=ip:127.0.0.1 -storetype PKCS12 -keystore target/stand-in.p12 \
  -storepass stand-in -keypass stand-in
