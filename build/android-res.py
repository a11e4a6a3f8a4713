#!/usr/bin/env python3
"""generate-sources step of pom.xml. For every .aar that maven-dependency-plugin copied to target/aar:
unpack it, put its classes.jar (and libs/*.jar) into target/classes, rewrite its res/ for Debian's
aapt (v1: AARs are built with aapt2), then run aapt once over app + library resources to produce
R.java (-> target/generated-sources/r) and the resource apk Robolectric loads (target/resources.ap_).
Usage: android-res.py [target-dir] (default: target)."""
import glob, os, re, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

T = sys.argv[1] if len(sys.argv) > 1 else 'target'
MANIFEST = 'src/main/AndroidManifest.xml'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'  # Debian's: API 29
# packages whose R the app's code imports besides its own (the common library, the swipe library)
EXTRA_R = ['com.my.freight.common', 'cn.we.swipe.helper']
NS = {'android': 'http://schemas.android.com/apk/res/android', 'aapt': 'http://schemas.android.com/aapt',
      'app': 'http://schemas.android.com/apk/res-auto', 'tools': 'http://schemas.android.com/tools'}
for prefix, uri in NS.items():
    ET.register_namespace(prefix, uri)

def rewrite(s, macros, values):
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    for _ in range(3):  # <macro> (aapt2 only): inline its value, macros can use macros
        s = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], s)
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)  # aapt2 shorthand
    s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)  # no re-declaring android attrs
    # android:lStar (API 31) is unknown to API 29 aapt; keep the styleable field androidx.core reads (R.styleable.
    # ColorStateListItem_android_lStar) by declaring a look-alike local attr, and drop its uses
    s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    s = re.sub(r'\sandroid:lStar="[^"]*"', '', s)
    s = re.sub(r'@android:color/system_\w+', '#ff808080', s)  # API 31 dynamic colors: placeholder
    if not values:
        s = s.replace('"@id/', '"@+id/')  # aapt wants ids declared before use
    return s

def inline_aapt_attrs(path):  # <aapt:attr name="x"><child/></aapt:attr> -> x="@type/file__inlineN" + new file
    tree, n = ET.parse(path), 0
    folder = os.path.dirname(path)
    base, rtype = os.path.basename(path)[:-4], os.path.basename(folder).split('-')[0]
    for parent in list(tree.iter()):
        for a in parent.findall('aapt:attr', NS):
            name = '%s__inline%d' % (base, n); n += 1
            ET.ElementTree(a[0]).write(os.path.join(folder, name + '.xml'), xml_declaration=True, encoding='utf-8')
            prefix, attr = a.get('name').split(':')
            parent.set('{%s}%s' % (NS[prefix], attr), '@%s/%s' % (rtype, name))
            parent.remove(a)
    tree.write(path, xml_declaration=True, encoding='utf-8')

res_dirs, lib_packages, macros = [], [], {}
for aar in sorted(glob.glob(T + '/aar/*.aar')):
    d = aar[:-4]
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    for jar in glob.glob(d + '/classes.jar') + glob.glob(d + '/libs/*.jar'):
        with zipfile.ZipFile(jar) as z:
            z.extractall(T + '/classes', [n for n in z.namelist() if not n.startswith('META-INF/')])
    if glob.glob(d + '/res/*/*'):
        res_dirs += ['-S', d + '/res']
        lib_packages.append(re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1))
        for f in glob.glob(d + '/res/values/*.xml'):
            macros.update(re.findall(r'<macro name="([^"]+)">\s*([^<]*?)\s*</macro>', open(f, encoding='utf-8').read()))
for f in [f for f in glob.glob(T + '/aar/*/res/*/*.xml') if '/res/raw' not in f]:
    s = open(f, encoding='utf-8').read()
    new = rewrite(s, macros, '/values' in f)
    if new != s:
        open(f, 'w', encoding='utf-8').write(new)
    if 'aapt:attr' in new:
        inline_aapt_attrs(f)

gen = T + '/generated-sources/r'
os.makedirs(gen, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK, '-J', gen,
       '-F', T + '/resources.ap_', '-S', 'src/main/res'] + res_dirs
for assets in ['src/main/assets', T + '/assets']:  # the app's own, and the PDF.js scripts unpacked by pom.xml
    if os.path.isdir(assets):
        cmd += ['-A', assets]
if subprocess.call(cmd):
    sys.exit('aapt failed')

# Library R classes (AAR bytecode reads e.g. androidx.appcompat.R$attr.x): subclasses of the app's R classes,
# whose static fields they inherit; far smaller to compile than aapt's full copy per --extra-packages.
app = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
r_java = os.path.join(gen, app.replace('.', '/'), 'R.java')
src = open(r_java).read().replace('public static final class ', 'public static class ')
open(r_java, 'w').write(src)
kinds = re.findall(r'public static class (\w+)', src)
for pkg in set(lib_packages + EXTRA_R) - {app}:
    os.makedirs(os.path.join(gen, pkg.replace('.', '/')), exist_ok=True)
    with open(os.path.join(gen, pkg.replace('.', '/'), 'R.java'), 'w') as out:
        out.write('package %s;\n\npublic final class R {\n' % pkg)
        out.writelines('    public static final class %s extends %s.R.%s {}\n' % (k, app, k) for k in kinds)
        out.write('}\n')
