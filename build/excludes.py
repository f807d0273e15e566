#!/usr/bin/env python3
"""Rewrites the exclude list of pom.xml: every source file that does not compile, together with the
files that need it, found by compiling the rest until nothing fails. Run after `mvn generate-sources`
(it needs target/classes with the unpacked AARs and target/classpath.txt).

  build/excludes.py          rewrite the list in pom.xml
  build/excludes.py --show   print the errors of the files it excludes first, change nothing
"""
import glob, os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ROOTS = ['src/main/java', 'stubs', 'target/generated-sources/r']
BEGIN = '<!-- First-commit files that do not compile yet: one path a line. -->'


def sources():
    files = []
    for root in ROOTS:
        files += glob.glob(os.path.join(ROOT, root, '**/*.java'), recursive=True)
    return sorted(files)


def compile_errors(files):
    cp = os.path.join(ROOT, 'target/classes') + ':' + open(os.path.join(ROOT, 'target/classpath.txt')).read().strip()
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile('w', suffix='.txt') as args:
        args.write('\n'.join(files))
        args.flush()
        r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none', '-d', out, '-cp', cp,
                            '-sourcepath', '', '@' + args.name], capture_output=True, text=True)
    bad = {}
    for m in re.finditer(r'^(/\S+\.java):\d+: error: .*$', r.stderr, re.M):
        bad.setdefault(m.group(1), []).append(m.group(0))
    return bad


def main():
    files = sources()
    excluded = []
    first = None
    while True:
        bad = compile_errors(files)
        if first is None:
            first = bad
        if not bad:
            break
        files = [f for f in files if f not in bad]
        excluded += sorted(bad)
    if '--show' in sys.argv:
        for f, errs in sorted(first.items()):
            print('\n'.join(errs[:5]))
        return
    rel = sorted(os.path.relpath(f, os.path.join(ROOT, 'src/main/java')) for f in excluded
                 if f.startswith(os.path.join(ROOT, 'src/main/java')))
    others = [os.path.relpath(f, ROOT) for f in excluded if not f.startswith(os.path.join(ROOT, 'src/main/java'))]
    if others:
        print('files outside src/main/java that do not compile:', *others, sep='\n  ')
    pom = os.path.join(ROOT, 'pom.xml')
    text = open(pom).read()
    start = text.index(BEGIN) + len(BEGIN)
    end = text.index('</excludes>', start)
    lines = ''.join(f'\n            <exclude>{f}</exclude>' for f in rel)
    open(pom, 'w').write(text[:start] + lines + '\n          ' + text[end:])
    print(f'{len(rel)} files excluded, {len(files)} compile')


if __name__ == '__main__':
    main()
