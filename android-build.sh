#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AAR dependencies (classes into the classes output,
# res into aapt's input), runs aapt to make R and the resource package Robolectric loads, and builds
# the native stand-in.
set -euo pipefail
target="$1"
cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    out="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$out"
    unzip -qo "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$target/classes"
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        res_args+=(-S "$out/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
    -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"

# The stand-in for the native library libMakSekure (stubs/native), on the tests' java.library.path.
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$target/native"
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/libMakSekure.so" stubs/native/MakSekure.c
