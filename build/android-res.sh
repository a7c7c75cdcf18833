#!/bin/bash
# Unpacks the AARs, puts their classes on the class path and links all resources with aapt,
# which writes R for the app and for each library package.
set -eu
T=target; rm -rf $T/aarx $T/generated-sources/r; mkdir -p $T/aarx $T/generated-sources/r $T/classes
S=(-S src/main/res); pk=()
for a in $T/aar/*.aar; do n=$(basename $a .aar); d=$T/aarx/$n; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' {} +
    S+=(-S $d/res); pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra" --no-version-vectors
# BuildConfig, as Android's build writes it: the code reads the build type and the flavour.
cat > $T/generated-sources/r/com/dordatro/mrt_app/BuildConfig.java <<'JAVA'
package com.dordatro.mrt_app;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
}
JAVA
