# Unpacks the aars' classes, packs the resources for Robolectric and compiles androidx.work's R.
set -e
cd target
rm -rf x gen && mkdir -p classes gen
for a in aar/*.aar; do unzip -qo "$a" classes.jar -d x && (cd classes && jar xf ../x/classes.jar); done
unzip -qo aar/work-runtime-*.aar 'res/*' -d x
aapt package -f --auto-add-overlay --extra-packages androidx.work -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res -S x/res -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk
javac -nowarn -d classes gen/R.java
