#!/usr/bin/env python3
"""Finds the largest set of source files that compiles: compiles the tree (mvn compile of the app
module), moves every file with an error onto build/out-of-build.txt, and repeats until the build
is clean. With --retry, the files on the list are tried again first (all but the lines under
"# kept out:" headings, which stay out). Prints each round's count.
Usage: fixpoint.py [--retry] [--build-dir DIR] [--only PREFIX ...]
  --only PREFIX  retry only listed files under these path prefixes
"""
import argparse, os, re, subprocess, sys, time

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
LIST = os.path.join(ROOT, 'build', 'out-of-build.txt')


def read_list():
    kept, trial, section = [], [], None
    for line in open(LIST):
        s = line.rstrip('\n')
        if s.startswith('# kept out'):
            section = 'kept'
        elif s.startswith('# not compiling yet'):
            section = 'trial'
        if not s.strip() or s.startswith('#'):
            continue
        (kept if section == 'kept' else trial).append(s.strip())
    return kept, trial


HEADER = """# Source files of the first commit that the build leaves out (paths from the repository root).
# build/tools/SourceFarm.java reads this list; build/tools/fixpoint.py keeps the second part.
# The README says why each file under "kept out" stays out for good.
"""


def write_list(kept, trial):
    with open(LIST, 'w') as f:
        f.write(HEADER + '\n# kept out (another version, or cannot compile; see README)\n')
        f.write(''.join(p + '\n' for p in sorted(set(kept))))
        f.write('\n# not compiling yet (build/tools/fixpoint.py moves files off this list as they compile)\n')
        f.write(''.join(p + '\n' for p in sorted(set(trial) - set(kept))))


def error_files(output, farm):
    files = set()
    for m in re.finditer(r'(?:file://)?(/[^\s:]+\.(?:kt|java))(?::\[?\d+[,:]\d+\]?)', output):
        p = m.group(1)
        for sub, repo in (('main', 'src/main/java'), ('stubs', 'stubs')):
            pre = os.path.join(farm, sub) + '/'
            if p.startswith(pre):
                files.add(repo + '/' + p[len(pre):])
        if p.startswith(ROOT + '/'):
            rel = p[len(ROOT) + 1:]
            if rel.startswith('src/main/java/') or rel.startswith('stubs/'):
                files.add(rel)
    return files


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--retry', action='store_true')
    ap.add_argument('--build-dir', default=os.path.join(ROOT, 'build', 'app', 'target'))
    ap.add_argument('--only', nargs='*', default=None)
    a = ap.parse_args()
    kept, trial = read_list()
    if a.retry:
        if a.only:
            retry = [p for p in trial if any(p.startswith(o) for o in a.only)]
        else:
            retry = list(trial)
        trial = [p for p in trial if p not in retry]
        write_list(kept, trial)
    farm = os.path.join(a.build_dir, 'src')
    for rnd in range(1, 60):
        t = time.time()
        r = subprocess.run(['mvn', '-B', '-o', '-q',
                            'compile', f'-Dapp.build.dir={a.build_dir}'], capture_output=True, text=True, cwd=ROOT)
        out = r.stdout + r.stderr
        open(os.path.join(a.build_dir, 'fixpoint-last.log'), 'w').write(out)
        if r.returncode == 0:
            print(f'round {rnd}: clean ({time.time() - t:.0f}s); {len(trial)} files on the not-yet list')
            return
        bad = error_files(out, farm) - set(trial)
        if not bad:
            print(out[-5000:])
            sys.exit(f'round {rnd}: the build fails without a file to blame (see above)')
        trial += sorted(bad)
        write_list(kept, trial)
        print(f'round {rnd}: {len(bad)} files with errors moved out ({time.time() - t:.0f}s)', flush=True)
    sys.exit('no fixpoint after 60 rounds')


if __name__ == '__main__':
    main()
