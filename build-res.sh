#!/usr/bin/env bash
# Called by pom.xml (generate-sources): unpacks each AAR that Maven copied into target/aars, puts
# its classes into target/classes, and makes com.zalnenor.kareta.can.R, each AAR's R and
# target/resources.ap_ in one aapt call (shared facts: aapt 1 with Debian's framework-res.apk).
set -e
aars=target/aars; rdir=target/generated-sources/r
mkdir -p "$rdir" target/classes
res=(); pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'
  [ -d "$d/res" ] || continue
  # aapt 1 cannot read <id name="x"/>
  [ -f "$d/res/values/values.xml" ] && sed -i 's/<id name=/<item type="id" name=/' "$d/res/values/values.xml"
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
