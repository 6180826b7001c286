#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin listed, puts their
# classes on the class path (target/classes, or target/test-classes for test-only ones), and links
# every resource with Debian's aapt2 against the framework, keeping the ids of the committed R.java.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/aapt $T/android
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/aapt $T/android
tr ':' '\n' < $T/aar-main.txt | sort -u > $T/aar/main.list
tr ':' '\n' < $T/aar-test.txt | sort -u > $T/aar/test.list

packages=()
libres=()
unpack() { # aar, class output folder
    local dir=$T/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir.zip"
        libres+=(-R "$dir.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
while read -r aar; do [ -n "$aar" ] && unpack "$aar" $T/classes; done < $T/aar/main.list
comm -13 $T/aar/main.list $T/aar/test.list | while read -r aar; do [ -n "$aar" ] && unpack "$aar" $T/test-classes; done
rm -rf $T/classes/META-INF $T/test-classes/META-INF

# Stable ids, one line each: com.app.canraytv:type/name = 0x7f...
awk '/static final class/ {type=$5} /public static final int/ {name=$5; if (type == "style") gsub(/_/, ".", name); printf "com.app.canraytv:%s/%s = 0x%x\n", type, name, $7}' \
    src/main/java/com/app/canraytv/R.java > $T/android/ids.txt
aapt2 compile --dir src/main/res -o $T/android/app.zip
aapt2 link -o $T/android/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --stable-ids $T/android/ids.txt --java $T/generated-sources/aapt \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" "${libres[@]}" $T/android/app.zip
# The committed R.java stays the app's R.
rm $T/generated-sources/aapt/com/app/canraytv/R.java
