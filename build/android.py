#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run from pom.xml at generate-sources.

  android.py classes  AAR_LIST TEST_AAR_LIST   unpack each AAR's classes.jar (+ libs/*.jar) into
                                               target/classes (test-only AARs into target/test-classes)
  android.py res      AAR_LIST                 compile src/main/res and each AAR's res/ with aapt2, link
                                               them into target/app.apk with the ids of the given
                                               R.java pinned, and write each library's R class
AAR_LIST is the colon-separated list written by dependency:build-classpath.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
WORK = os.path.join(TARGET, 'android')
APP_PACKAGE = 'com.elnenex.shortvideo'
APP_R = os.path.join(ROOT, 'src/main/java/com/elnenex/shortvideo/R.java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Framework attributes newer than the API 29 framework-res.apk that the AARs use (ids from android-all).
EXTRA_FRAMEWORK_ATTRS = {
    'lStar': ('float', 0x01010647),
    'windowSplashScreenBackground': ('color', 0x0101062c),
    'windowSplashScreenAnimatedIcon': ('reference', 0x0101062d),
    'windowSplashScreenAnimationDuration': ('integer', 0x0101062e),
    'windowSplashScreenBrandingImage': ('reference', 0x0101062f),
    'windowSplashScreenIconBackgroundColor': ('color', 0x01010630),
    'windowSplashScreenBehavior': ('integer', 0x01010668),
}


def aars(arg):
    return [p for p in open(arg).read().strip().split(':') if p.endswith('.aar')]


def unpack_classes(aar, dest):
    os.makedirs(dest, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with z.open(name) as jar, zipfile.ZipFile(jar) as inner:
                    for entry in inner.namelist():
                        if entry.endswith('.class'):
                            inner.extract(entry, dest)


def classes(aar_list, test_aar_list):
    main = aars(aar_list)
    for aar in main:
        unpack_classes(aar, os.path.join(TARGET, 'classes'))
    for aar in aars(test_aar_list):
        if aar not in main:
            unpack_classes(aar, os.path.join(TARGET, 'test-classes'))


def run(*cmd):
    subprocess.run(cmd, check=True)


def stable_ids(path):
    """The given R.java as aapt2 stable ids, so that every id keeps its value in the apk."""
    dotted = {}  # R.java writes "Theme.App.Starting" as Theme_App_Starting
    for values in glob.glob(os.path.join(ROOT, 'src/main/res/values*/*.xml')):
        for name in re.findall(r'name="([^"]+\.[^"]+)"', open(values).read()):
            dotted[name.replace('.', '_')] = name
    kind = None
    with open(APP_R) as src, open(path, 'w') as out:
        for line in src:
            m = re.search(r'public static final class (\w+)', line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
            if m and kind != 'styleable':
                out.write(f'{APP_PACKAGE}:{kind}/{dotted.get(m.group(1), m.group(1))} = 0x{int(m.group(2), 0):08x}\n')


def framework_extra():
    """A package 'android' with the attrs that the API 29 framework-res.apk lacks."""
    d = os.path.join(WORK, 'android-extra')
    os.makedirs(os.path.join(d, 'res/values'), exist_ok=True)
    with open(os.path.join(d, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(d, 'res/values/attrs.xml'), 'w') as f:
        f.write('<resources>\n')
        for name, (fmt, _) in EXTRA_FRAMEWORK_ATTRS.items():
            f.write(f'  <attr name="{name}" format="{fmt}"/>\n')
        f.write('</resources>\n')
    with open(os.path.join(d, 'res/values/public.xml'), 'w') as f:
        f.write('<resources>\n')
        for name, (_, rid) in EXTRA_FRAMEWORK_ATTRS.items():
            f.write(f'  <public type="attr" name="{name}" id="0x{rid:08x}"/>\n')
        f.write('</resources>\n')
    run('aapt2', 'compile', '--dir', os.path.join(d, 'res'), '-o', os.path.join(d, 'res.zip'))
    apk = os.path.join(d, 'android-extra.apk')
    run('aapt2', 'link', '-x', '-o', apk, '-I', FRAMEWORK, '--manifest', os.path.join(d, 'AndroidManifest.xml'),
        os.path.join(d, 'res.zip'))
    return apk


def read_symbols(path):
    """(type, name) -> (java type, value) of an R.txt."""
    table = {}
    for line in open(path):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(package, names, final, dest):
    by_type = {}
    for (kind, name) in names:
        if (kind, name) in final:
            by_type.setdefault(kind, []).append((name, final[(kind, name)]))
    path = os.path.join(dest, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n')
        for kind in sorted(by_type):
            f.write(f'  public static final class {kind} {{\n')
            for name, (jtype, value) in sorted(by_type[kind]):
                f.write(f'    public static {jtype} {name} = {value};\n')
            f.write('  }\n')
        f.write('}\n')


def res(aar_list):
    shutil.rmtree(WORK, ignore_errors=True)
    os.makedirs(WORK)
    libs = []
    for aar in aars(aar_list):
        name = os.path.basename(aar)[:-4]
        d = os.path.join(WORK, name)
        with zipfile.ZipFile(aar) as z:
            members = z.namelist()
            if 'R.txt' not in members:
                continue
            z.extractall(d, [m for m in members if m.startswith('res/') or m in ('R.txt', 'AndroidManifest.xml')])
        package = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)
        flat = None
        if os.path.isdir(os.path.join(d, 'res')):
            flat = os.path.join(d, 'res.zip')
            run('aapt2', 'compile', '--dir', os.path.join(d, 'res'), '-o', flat)
        libs.append((package, os.path.join(d, 'R.txt'), flat))
    app_flat = os.path.join(WORK, 'app-res.zip')
    run('aapt2', 'compile', '--dir', os.path.join(ROOT, 'src/main/res'), '-o', app_flat)
    ids = os.path.join(WORK, 'stable-ids.txt')
    stable_ids(ids)
    symbols = os.path.join(WORK, 'R.txt')
    cmd = ['aapt2', 'link', '-o', os.path.join(TARGET, 'app.apk'), '-I', FRAMEWORK, '-I', framework_extra(),
           '--manifest', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '--stable-ids', ids,
           '--auto-add-overlay', '--no-version-vectors', '--output-text-symbols', symbols]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    flats = [flat for _, _, flat in libs if flat]
    cmd += flats[:1]
    for flat in flats[1:] + [app_flat]:
        cmd += ['-R', flat]
    run(*cmd)
    final = read_symbols(symbols)
    dest = os.path.join(TARGET, 'generated-sources/r')
    shutil.rmtree(dest, ignore_errors=True)
    for package, rtxt, _ in libs:
        if package != APP_PACKAGE:
            write_r(package, read_symbols(rtxt).keys(), final, dest)


if __name__ == '__main__':
    if sys.argv[1] == 'classes':
        classes(sys.argv[2], sys.argv[3])
    else:
        res(sys.argv[2])
