#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in target/aars, puts
# their classes in target/classes, links the app's resources with theirs into target/resources.ap_
# and compiles the libraries' R classes. The app's and fragment's R classes are kept by hand.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
t=$PWD/target
res=(-S src/main/res)
pkgs=()
mkdir -p "$t/classes"
for aar in "$t"/aars/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir "$d" && (cd "$d" && jar xf "$aar")
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        (cd "$t/classes" && jar xf "$jar")
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    [ -d "$d/res" ] || continue
    # aapt 1 knows no API 30+ attribute and no <id> tag.
    rm -rf "$d"/res/*-v3?
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
done
rm -rf "$t/gen" && mkdir "$t/gen"
aapt package -f -m --auto-add-overlay --non-constant-id -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml "${res[@]}" -F "$t/resources.ap_" -J "$t/gen" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm "$t/gen/com/dravera/app/R.java" "$t/gen/androidx/fragment/R.java"
javac -nowarn -encoding UTF-8 -d "$t/classes" $(find "$t/gen" -name R.java)
