#!/usr/bin/env python3
"""Prints how many of the first commit's source files the build compiles. A split piece (A.2.kt)
that was merged into A and deleted counts as compiled when A is."""
import os, re, subprocess

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True,
                       cwd=ROOT).stdout.split()[-1]
files = [f for f in subprocess.run(['git', 'ls-tree', '-r', '--name-only', first], capture_output=True, text=True,
                                   cwd=ROOT).stdout.split('\n') if re.search(r'\.(kt|java)$', f)]
out = set()
for line in open(os.path.join(ROOT, 'build', 'out-of-build.txt')):
    line = line.strip()
    if line and not line.startswith('#'):
        out.add(line)


def compiled(f):
    if os.path.exists(os.path.join(ROOT, f)):
        return f not in out and not any(f.startswith(o) for o in out if o.endswith('/'))
    m = re.match(r'(.*)\.\d+\.(kt|java)$', f)
    return bool(m) and compiled(f'{m.group(1)}.{m.group(2)}')


n = sum(compiled(f) for f in files)
print(f'{n} of {len(files)} first-commit source files compiled')
