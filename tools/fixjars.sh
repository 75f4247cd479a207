#!/bin/bash
# Makes pom.xml resolvable without AAR support in Maven:
#  1. publishes the build extension tools/aar-handler (maps <type>aar</type> to G:A:V.jar) into ./repo
#  2. resolves the test class path; every G:A:V(.jar) that Maven cannot find (an AAR: AndroidX POMs declare
#     AAR deps with or without <type>aar</type>) is fetched as .aar and its classes.jar published as
#     G:A:V.jar, with its POM and the .aar itself (tools/aapt.sh reads res/ from it) into ./repo.
#     An artifact with no AAR either (POM-only, e.g. kotlin-stdlib-common) gets an empty jar.
# Honours MAVEN_OPTS=-Dmaven.repo.local=... (M2_REPO must then name the same directory).
set -u; cd "$(dirname "$0")/.."; B=$PWD; REPO=$B/repo; M2=${M2_REPO:-$HOME/.m2/repository}; mkdir -p "$REPO" target
E=$REPO/app/dorteto/build/aar-as-jar/1; mkdir -p $E
(cd tools/aar-handler && jar cf $E/aar-as-jar-1.jar META-INF)
printf '<project><modelVersion>4.0.0</modelVersion><groupId>app.dorteto.build</groupId><artifactId>aar-as-jar</artifactId><version>1</version></project>\n' > $E/aar-as-jar-1.pom
F=$B/target/fetch; mkdir -p $F
for round in $(seq 1 10); do
  mvn -B -U org.apache.maven.plugins:maven-dependency-plugin:3.6.1:resolve -DincludeScope=test > target/resolve.log 2>&1 && { echo "resolved in round $round"; exit 0; }
  missing=$(grep -oE '(following artifacts could not be resolved|Could not find artifact|Could not transfer artifact).*' target/resolve.log | grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:(jar|aar):[A-Za-z0-9_.-]+' | grep -v '^app\.dorteto:' | sort -u)
  [ -z "$missing" ] && { echo "unresolvable:"; grep ERROR target/resolve.log | head -5; exit 1; }
  echo "round $round: $(echo $missing | wc -w) AAR-backed artifacts"
  # one Maven run fetches all the .aar files (a throwaway pom outside this project: no aar handler there)
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>'
    for m in $missing; do IFS=: read -r g a t v <<< "$m"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"; done
    echo '</dependencies></project>'; } > $F/pom.xml
  (cd $F && mvn -B -q dependency:resolve > fetch.log 2>&1) || echo "  (batch fetch incomplete; fetching one by one)"
  for m in $missing; do
    IFS=: read -r g a t v <<< "$m"; d="$REPO/${g//.//}/$a/$v"; L=$M2/${g//.//}/$a/$v; mkdir -p "$d"
    [ -f $L/$a-$v.aar ] || (cd /tmp && mvn -B -q dependency:get -Dartifact=$g:$a:$v:aar -Dtransitive=false >/dev/null 2>&1)
    [ -f $L/$a-$v.pom ] || (cd /tmp && mvn -B -q dependency:get -Dartifact=$g:$a:$v:pom -Dtransitive=false >/dev/null 2>&1)
    cp $L/$a-$v.pom "$d/" 2>/dev/null || printf '<project><modelVersion>4.0.0</modelVersion><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version></project>\n' $g $a $v > "$d/$a-$v.pom"
    tmp=$(mktemp -d)
    if [ -f $L/$a-$v.aar ]; then cp $L/$a-$v.aar "$d/"; (cd $tmp && unzip -q -o $L/$a-$v.aar classes.jar 2>/dev/null); fi
    if [ -f $tmp/classes.jar ]; then cp $tmp/classes.jar "$d/$a-$v.jar"
    else (cd $tmp && mkdir -p META-INF && echo "Manifest-Version: 1.0" > META-INF/MANIFEST.MF && jar cfm "$d/$a-$v.jar" META-INF/MANIFEST.MF); echo "  $g:$a:$v: no AAR, empty jar"; fi
    rm -rf $tmp
  done
done
echo "gave up"; exit 1
