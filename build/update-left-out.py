#!/usr/bin/env python3
"""Recomputes left-out.txt, the staged compile's list: starts from every file of src/main/java
(or, with --keep, from the current list) and leaves out each file
that fails to compile, Kotlin first, then Java, until the build compiles. Run from the repo root."""
import re
import subprocess
import sys

STAGED = 'target/staged-src/'
ERR = re.compile(r'^\[ERROR\] (?:/\S*?)?' + re.escape(STAGED) + r'(\S+?\.(?:java|kt))')


def build(goal):
    out = subprocess.run(['mvn', '-B', '-o', goal], capture_output=True, text=True).stdout
    return out, sorted({m.group(1) for line in out.splitlines() for m in [ERR.search(line)] if m})


def main():
    left = set()
    if '--keep' in sys.argv:
        left = {l.strip() for l in open('left-out.txt') if l.strip()}
    while True:
        open('left-out.txt', 'w').write(''.join(p + '\n' for p in sorted(left)))
        out, bad = build('compile')
        if 'BUILD SUCCESS' in out:
            break
        if not bad:
            sys.exit('build fails outside the listed files:\n' + '\n'.join(l for l in out.splitlines() if 'ERROR' in l)[:5000])
        print(len(bad), 'more files left out', flush=True)
        left |= set(bad)
    print(len(left), 'files left out')


main()
