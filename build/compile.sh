#!/bin/bash
# Compiles the app: kotlinc (with the Android-extensions and Parcelize plugins) over the Kotlin and Java
# sources and the SDK stand-ins in stubs/sdk/java, then javac over the Java sources. Files that README.md lists under "Left out of the build" are skipped.
# Argument: the compile class path.
set -eu
CP=$1; T=target; SRC=src/main/java
mkdir -p $T/kotlin-classes $T/classes; echo "$CP" > $T/compile-classpath.txt
sed -n '/^## Left out of the build/,/^## /p' README.md | sed -n 's/^- `\([^`]*\)`.*/\1/p' | sort -u > $T/left-out.txt
(cd $SRC && find . -name '*.kt' -o -name '*.java' | sed 's|^\./||' | sort) | comm -23 - $T/left-out.txt | sed "s|^|$SRC/|" > $T/sources.txt
find $T/generated-sources/r stubs/sdk/java -name '*.java' -o -name '*.kt' 2>/dev/null >> $T/sources.txt || true
grep '\.java$' $T/sources.txt > $T/java-sources.txt || true
if grep -q '\.kt$' $T/sources.txt; then
  java -Xmx4g -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 \
    -Xskip-metadata-version-check -nowarn -Xnullability-annotations=@android.annotation:warn \
    -Xplugin=$T/kotlinc-plugins/kotlin-android-extensions.jar -Xplugin=$T/kotlinc-plugins/kotlin-parcelize-compiler.jar \
    -P plugin:org.jetbrains.kotlin.android:package=com.dordatro.mrt_app \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
    -P plugin:org.jetbrains.kotlin.android:experimental=true -P plugin:org.jetbrains.kotlin.android:features=views \
    -d $T/kotlin-classes -classpath "$CP" @$T/sources.txt
  cp -r $T/kotlin-classes/. $T/classes/
fi
javac -nowarn -Xmaxerrs 100000 -Xlint:-options -encoding UTF-8 -source 1.8 -target 1.8 -d $T/classes -cp "$T/classes:$CP" @$T/java-sources.txt
