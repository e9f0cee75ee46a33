#!/usr/bin/env bash
# Builds the Android resources on the JVM, run by Maven in generate-sources (pom.xml):
# unpacks each AAR that maven-dependency-plugin listed in target/aars.txt, puts its classes into
# target/classes, compiles its res and the app's src/main/res with Debian's aapt2, links them into
# target/resources.ap_ with R.java for the app and every library package, and tells Robolectric
# where the resource APK and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
mkdir -p "$T/aars" "$T/classes/com/android/tools"
rm -rf "$T/generated-sources/r"

links=() packages=()
IFS=: read -ra aars < "$T/aars.txt" || true
for aar in "${aars[@]}"; do
    name=$(basename "$aar" .aar)
    dir="$T/aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$dir/res.flat.zip"
        fi
    fi
    [ -f "$dir/res.flat.zip" ] && links+=(-R "$dir/res.flat.zip")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # androidx.cardview.R is written in src/main/java/androidx/cardview/R.java; a generated one would be a second copy.
    if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
done

rm -f "$T/app-res.flat.zip"
aapt2 compile --dir src/main/res -o "$T/app-res.flat.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest "$MANIFEST" --auto-add-overlay \
    "${links[@]}" -R "$T/app-res.flat.zip" --java "$T/generated-sources/r" --extra-packages "$extra"
# aapt2 writes long javadoc into each R.java; javac reads the files much faster without it.
find "$T/generated-sources/r" -name R.java -exec sed -i -e '/^ *\/\*\*/,/\*\//d' -e '/^ *\/\//d' {} +

cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$MANIFEST
android_custom_package=com.ellenia.seedtracejharkhand
PROPS
