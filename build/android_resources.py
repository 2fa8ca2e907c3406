#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources).

Unpacks each AAR that Maven copied to target/aars (its classes into target/classes, its res aside), rewrites the
libraries' resources into a form that Debian's aapt 1 reads, links them with the app's own res and manifest into
R.java for the app and every library package plus a resource apk, and writes Robolectric's test_config.properties.
Usage: android_resources.py <project dir> <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

project, target = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
aars = sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))
libres = os.path.join(target, 'aar-res')
classes = os.path.join(target, 'classes')
stamp = os.path.join(libres, '.stamp')
stamp_text = 'v2\n' + '\n'.join(os.path.basename(a) for a in aars)


def unpack():
    shutil.rmtree(libres, ignore_errors=True)
    os.makedirs(libres)
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar = os.path.join(libres, name + '-' + os.path.basename(entry))
                    with open(jar, 'wb') as out:
                        out.write(z.read(entry))
                    with zipfile.ZipFile(jar) as cz:
                        for member in cz.namelist():
                            if (member.endswith('.class') and not member.startswith('META-INF/')) or member.endswith('.kotlin_module'):
                                cz.extract(member, classes)
                    os.remove(jar)
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            has_res = any(e.startswith('res/') and not e.endswith('/') for e in z.namelist())
            if has_res:
                dest = os.path.join(libres, name)
                for entry in z.namelist():
                    if entry.startswith('res/') and not entry.endswith('/'):
                        z.extract(entry, dest)
                with open(os.path.join(dest, 'package'), 'w') as f:
                    f.write(package)
    rewrite()
    with open(stamp, 'w') as f:
        f.write(stamp_text)


def api_level(folder):
    m = re.search(r'-v(\d+)', folder)
    return int(m.group(1)) if m else 0


def rewrite():
    macros = {}
    value_files = []
    for res in glob.glob(os.path.join(libres, '*', 'res')):
        for folder in os.listdir(res):
            if api_level(folder) >= 31:
                shutil.rmtree(os.path.join(res, folder))
                continue
            for path in glob.glob(os.path.join(res, folder, '*.xml')):
                if folder.startswith('values'):
                    value_files.append(path)
                    text = open(path, encoding='utf-8').read()
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        macros[m.group(1)] = m.group(2).strip()
    for path in glob.glob(os.path.join(libres, '*', 'res', '*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        while '@macro/' in new:
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
        if path in value_files:
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                         r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
        elif os.path.basename(os.path.dirname(path)).startswith('layout'):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


if not os.path.exists(stamp) or open(stamp).read() != stamp_text or not os.path.isdir(os.path.join(classes, 'androidx')):
    unpack()

libs = sorted(d for d in glob.glob(os.path.join(libres, '*')) if os.path.isdir(d))
packages = [open(os.path.join(d, 'package')).read() for d in libs]
gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(project, 'src', 'main', 'AndroidManifest.xml'),
       '-S', os.path.join(project, 'src', 'main', 'res')]
for d in libs:
    cmd += ['-S', os.path.join(d, 'res')]
cmd += ['-I', FRAMEWORK, '-J', gen, '-F', apk, '--extra-packages', ':'.join(sorted(set(packages)))]
assets = os.path.join(project, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
subprocess.run(cmd, check=True)

core_r = os.path.join(gen, 'androidx', 'core', 'R.java')
text = open(core_r).read()
if 'ColorStateListItem_android_lStar' not in text:
    m = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\d+);', text)
    text = text[:m.end()] + '\n        public static final int ColorStateListItem_android_lStar=%s;' % m.group(1) + text[m.end():]
    open(core_r, 'w').write(text)

config = os.path.join(classes, 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\n' % os.path.join(project, 'src', 'main', 'AndroidManifest.xml'))
    f.write('android_resource_apk=%s\n' % apk)
    f.write('android_custom_package=at.solmerel.switchlylauncher\n')
    if os.path.isdir(assets):
        f.write('android_merged_assets=%s\n' % assets)
