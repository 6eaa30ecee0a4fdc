#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AndroidX AARs on the class paths
# and links the app's resources with Debian's aapt2, keeping the ids of the committed R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar/x" "$T/aapt" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/aapt" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

libs=()
packages=()
for scope in main test; do
    out=$T/classes
    [ "$scope" = test ] && out=$T/test-classes
    for aar in "$T/aar/$scope"/*.aar; do
        [ -f "$aar" ] || continue
        [ "$scope" = test ] && [ -f "$T/aar/main/$(basename "$aar")" ] && continue
        d=$T/aar/x/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
        for jar in "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
        [ "$scope" = main ] || continue
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            aapt2 compile --dir "$d/res" -o "$T/aapt/$(basename "$d").zip"
            libs+=(-R "$T/aapt/$(basename "$d").zip")
        fi
        if [ -s "$d/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

# com.evvodex.caller:layout/activity_main = 0x7f0b0020, from the committed R.java
awk '/static final class/ { type = $5 }
     /public static int/ { name = $4; id = $6; sub(/;/, "", id)
                           if (type == "style") gsub(/_/, ".", name)
                           print "com.evvodex.caller:" type "/" name " = " id }' \
    src/main/java/com/evvodex/caller/R.java > "$T/aapt/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$T/aapt/app.zip"
aapt2 link -I "$T/android-link.jar" --manifest src/main/AndroidManifest.xml \
    "${libs[@]}" -R "$T/aapt/app.zip" --auto-add-overlay \
    --stable-ids "$T/aapt/stable-ids.txt" \
    --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -o "$T/resources.apk"
# The app's R is the committed one.
rm "$T/generated-sources/r/com/evvodex/caller/R.java"
