#!/usr/bin/env bash
# Resolves the libraries of android-libs.txt, puts their classes into target/classes (the compile and test
# class path) and links the app's and the libraries' resources with aapt: R.java under
# target/generated-sources/r, the binary resources that Robolectric reads in target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/libs $T/aar $T/classes $T/generated-sources/r
grep -v '^#' android-libs.txt | while IFS=: read -r g a v t; do
  echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
done | { echo '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>libs</artifactId><version>1</version><dependencies>'; cat; echo '</dependencies></project>'; } > $T/libs-pom.xml
mvn -q -B -f $T/libs-pom.xml dependency:copy-dependencies -DoutputDirectory="$PWD/$T/libs"
res=() pkgs=()
for f in $T/libs/*.jar; do unzip -qo "$f" -d $T/classes; done
for f in $T/libs/*.aar; do
  d=$T/aar/$(basename "$f" .aar); rm -rf "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $T/classes; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -f "$d/res/values/values.xml" ] || continue
  res+=(-S "$d/res")
  # aapt v1 fix-ups of resources written for aapt2 (see README)
  rm -rf "$d"/res/*-v3[0-9]*
  find "$d/res" -path '*values*' -name '*.xml' -exec perl -pi -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<dimen name="([^"]+)">(\d+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/; s/<attr name="android:lStar"\/>//; s/<attr format="\w+" name="(android:\w+)"/<attr name="$1"/g' {} +
  find "$d/res" -path '*layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  perl -ne 'print "$1\t$2\n" if /<macro name="([^"]+)">([^<]*)</' "$d"/res/values/values.xml > "$d/macros"
  if [ -s "$d/macros" ]; then
    perl -pi -e 'BEGIN { open M, shift; %m = map { chomp; split /\t/ } <M> } 1 while s/\@macro\/(\w+)/$m{$1}/; $_ = "" if /<macro /' "$d/macros" $(grep -rl macro "$d/res")
  fi
done
rm -rf $T/classes/META-INF/versions $T/classes/module-info.class
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
# aapt v1 refuses the assets' non-ASCII folder names: they go into the package as they are
jar uf $T/resources.ap_ -C src/main assets
find $T/generated-sources/r -name R.java | xargs perl -pi -e 's/^(\s*public static (final )?int (\w+)_lStar\s*=\s*(\w+);)/$1 public static final int $3_android_lStar = $4;/'
