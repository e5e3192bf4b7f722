# Unpacks each AAR that Maven copied, puts its classes on the class path (target/classes) and has
# Debian's aapt write R for the app and every library, and the resource apk that Robolectric reads.
set -eu
t=$1 main=$PWD/src/main res=() pkgs=()
mkdir -p "$t/classes" "$t/r" "$t/test-classes/com/android/tools"
for aar in "$t"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -q "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M "$main/AndroidManifest.xml" -A "$main/assets" -S "$main/res" "${res[@]}" -J "$t/r" -F "$t/app.apk" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$t/app.apk
android_custom_package=com.ZenreRo.ThiZenreRoSinhHoc
END
