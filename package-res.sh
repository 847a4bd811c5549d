# Packages the app's resources under R's ids into target/app.ap_ against the android jar $1;
# takes the tests' classes of androidx.test:monitor out of its AAR $2.
set -e
gen=target/res
pkg=target/npm/package
rm -rf $gen target/npm && mkdir -p $gen/values $gen/raw $gen/drawable-mdpi target/npm
(cd target && jar xf "$2" classes.jar)
npm pack -q --pack-destination target/npm @expo/vector-icons@15.1.1 @react-navigation/elements@2.9.47
for t in target/npm/*.tgz; do tar -xzf $t -C target/npm; done
for n in back-icon back-icon-mask clear-icon close-icon search-icon; do
  cp $pkg/lib/module/assets/$n.png \
    $gen/drawable-mdpi/node_modules_reactnavigation_elements_lib_module_assets_$(echo $n | tr -d -).png
done
# aapt takes no file name over 100 characters: the fonts go under short names, aliased by R's names.
for f in $pkg/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
  cp $f $gen/raw/$(basename $f | tr A-Z a-z)
done
awk -F'[ =;]+' 'BEGIN { print "<resources>" } / class / { t = $6 } / int / {
  n = $5; if (t == "style") gsub("_", ".", n); print "<public type=\"" t "\" name=\"" n "\" id=\"" $6 "\"/>"
  if (sub(/.*_fonts_/, "", $5)) print "<item type=\"raw\" name=\"" n "\">@raw/" $5 "</item>" } END { print "</resources>" }' \
  src/main/java/com/quatalor/app/R.java > $gen/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S $gen --auto-add-overlay -I "$1" -F target/app.ap_
