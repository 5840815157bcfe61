#!/usr/bin/env python3
"""Recomputes left-out.txt, the staged compile's list of the files of src/main/java that do not
compile yet. Without --keep it starts from all files, with --keep from the current list. Each
round runs the Maven build; Kotlin files that fail are left out; Java files that fail are left out
and javac is then rerun directly (faster) until the Java side compiles; the round ends with a clean
Maven build. Run from the repo root."""
import os
import re
import subprocess
import sys

STAGED = 'target/staged-src/'
ERR = re.compile(r'^\[ERROR\] (?:/\S*?)?' + re.escape(STAGED) + r'(\S+?\.(?:java|kt))')
FORCED = set()
JAVAC_ERR = re.compile(r'^' + re.escape(STAGED) + r'(\S+?\.java):\d+: error')


def write(left):
    with open('left-out.txt', 'w') as f:
        f.write(''.join(p + '\n' for p in sorted(left)))


def mvn(*goals):
    out = subprocess.run(['mvn', '-B'] + list(goals), capture_output=True, text=True).stdout
    return out, {m.group(1) for line in out.splitlines() for m in [ERR.search(line)] if m}


def java_only(left):
    """Leaves out Java files until javac passes on the staged tree, against what Maven built."""
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'],
                   capture_output=True, text=True)
    classpath = open('target/cp.txt').read().strip() + ':target/classes:target/r-only'
    r_files = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs]
    r_names = [p.replace('.', '/') + '/R.java' for p in packages()]
    r_files = [f for f in r_files if any(f.endswith(n) for n in r_names)]
    subprocess.run(['javac', '-nowarn', '-proc:none', '-d', 'target/r-only'] + r_files, check=True)
    while True:
        files = [os.path.join(d, f) for d, _, fs in os.walk(STAGED) for f in fs
                 if f.endswith('.java') and os.path.join(d, f)[len(STAGED):] not in left]
        stubs = [os.path.join(d, f) for d, _, fs in os.walk('stubs') for f in fs if f.endswith('.java')]
        with open('target/javac-files.txt', 'w') as f:
            f.write('\n'.join(files + stubs))
        out = subprocess.run(['javac', '-J-Xmx6g', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '100000',
                              '-d', 'target/javac-check', '-cp', classpath, '@target/javac-files.txt'],
                             capture_output=True, text=True).stderr
        bad = {m.group(1) for line in out.splitlines() for m in [JAVAC_ERR.search(line)] if m}
        if not bad:
            return
        print(len(bad), 'more Java files left out', flush=True)
        left |= bad
        write(left)


def packages():
    return [l.strip() for l in open('build/r-packages.txt') if l.strip()]


def main():
    left = set(FORCED)
    if '--keep' in sys.argv:
        left |= {l.strip() for l in open('left-out.txt') if l.strip()}
    while True:
        write(left)
        out, bad = mvn('clean', 'test-compile')
        if 'BUILD SUCCESS' in out:
            break
        if not bad:
            sys.exit('build fails outside the listed files:\n' + '\n'.join(l for l in out.splitlines() if 'ERROR' in l)[:5000])
        print(len(bad), 'more files left out', flush=True)
        left |= bad
        if all(b.endswith('.java') for b in bad):
            java_only(left)
    print(len(left), 'files left out')


main()
